package app.model;

@c.d.c.i.l
public class Stub {
    /**
     * Every argument is ignored, so instances carry no state.
     */
    public Stub(String first, String second, String third, String fourth) {
    }
}
