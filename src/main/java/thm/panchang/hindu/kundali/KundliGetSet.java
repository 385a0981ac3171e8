package thm.panchang.hindu.kundali;

/**
 * A row of the kundali and planet lists that NewKundaliActivity keeps.
 */
public class KundliGetSet {
}
