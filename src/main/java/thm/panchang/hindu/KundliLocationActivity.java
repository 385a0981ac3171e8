package thm.panchang.hindu;

/**
 * Holds the tab that the location screens open on; NewKundaliActivity sets it before the city
 * search.
 */
public class KundliLocationActivity {
    public static int tabs_position;
}
