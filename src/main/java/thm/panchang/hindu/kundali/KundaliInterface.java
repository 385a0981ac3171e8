package thm.panchang.hindu.kundali;

import thm.panchang.hindu.database.SQLData;

/**
 * What the saved kundali dialog asks of its screen.
 */
public interface KundaliInterface {
    void editKundaliData(SQLData model);

    void viewKundaliData(SQLData model);
}
