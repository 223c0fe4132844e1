package app.model;

/**
 * A question of the FAQ with its answer and topic.
 */
public class Info {
    public String question;
    public String answer;
    public String topic;

    public Info() {
    }

    public Info(String question, String answer, String topic) {
        this.question = question;
        this.answer = answer;
        this.topic = topic;
    }
}
