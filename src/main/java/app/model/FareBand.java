/*
 * Holds one fare-table row as plain public fields: a km band and an int fare for each class
 * column. A row is filled all at once through the long constructor, or field by field after the
 * short one. Fares left unset stay 0, which is also what RulesTest expects when no band or column
 * applies.
 */
package app.model;

/**
 * One row of the fare table ({@code fr}): the km band from min to max, the passenger fare and a
 * fare for each class column, named from the column key (a3 is standard3, f39 is first39).
 */
public class FareBand {
    /**
     * Text label of the band, such as "1-100" in RulesTest; min and max hold the same bounds as
     * numbers.
     */
    public String range;
    /**
     * Both bounds count as inside the band: RulesTest expects 100 km to be priced from the 1-100
     * band and 101 km from the 101-500 band.
     */
    public int min;
    public int max;
    /**
     * RulesTest expects this value for class "e" on a train that has no matching column (2999 at
     * 300 km).
     */
    public int pax;
    public int standard3, economy3, parlor29, business29, standard29, economy29;
    public int business25, standard25, economy25, sleeper1, business1, standard1;
    public int economy1, sleeper7, business7, standard7, economy7, business45;
    public int standard45, economy45, sleeper15, business15, standard15, economy15;
    public int sleeper39, business39, standard39, first39, economy39, business41;
    public int economy41, business5, economy5, business31, sleeper35, business35;
    public int economy35;

    /**
     * Leaves pax and every class fare at 0.
     */
    public FareBand(String range, int min, int max) {
        this.range = range;
        this.min = min;
        this.max = max;
    }

    /**
     * The fare ints are positional and follow field order, so two swapped arguments still compile
     * and only show up as wrong fares.
     */
    public FareBand(String range, int min, int max, int pax, int standard3, int economy3,
            int parlor29, int business29, int standard29, int economy29, int business25,
            int standard25, int economy25, int sleeper1, int business1, int standard1,
            int economy1, int sleeper7, int business7, int standard7, int economy7, int business45,
            int standard45, int economy45, int sleeper15, int business15, int standard15,
            int economy15, int sleeper39, int business39, int standard39, int first39,
            int economy39, int business41, int economy41, int business5, int economy5,
            int business31, int sleeper35, int business35, int economy35) {
        // Sets range, min and max through the short constructor before the fares are assigned.
        this(range, min, max);
        this.pax = pax;
        this.standard3 = standard3;
        this.economy3 = economy3;
        this.parlor29 = parlor29;
        this.business29 = business29;
        this.standard29 = standard29;
        this.economy29 = economy29;
        this.business25 = business25;
        this.standard25 = standard25;
        this.economy25 = economy25;
        this.sleeper1 = sleeper1;
        this.business1 = business1;
        this.standard1 = standard1;
        this.economy1 = economy1;
        this.sleeper7 = sleeper7;
        this.business7 = business7;
        this.standard7 = standard7;
        this.economy7 = economy7;
        this.business45 = business45;
        this.standard45 = standard45;
        this.economy45 = economy45;
        this.sleeper15 = sleeper15;
        this.business15 = business15;
        this.standard15 = standard15;
        this.economy15 = economy15;
        this.sleeper39 = sleeper39;
        this.business39 = business39;
        this.standard39 = standard39;
        this.first39 = first39;
        this.economy39 = economy39;
        this.business41 = business41;
        this.economy41 = economy41;
        this.business5 = business5;
        this.economy5 = economy5;
        this.business31 = business31;
        this.sleeper35 = sleeper35;
        this.business35 = business35;
        this.economy35 = economy35;
    }
}
