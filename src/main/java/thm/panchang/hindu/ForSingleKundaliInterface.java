/*
 * Callback contract through which a SingleKundaliModel is handed to a fragment.
 */
package thm.panchang.hindu;

import thm.panchang.hindu.kundali.SingleKundaliModel;

public interface ForSingleKundaliInterface {
    void sendDataToFragment(SingleKundaliModel singleKundaliModel);
}
