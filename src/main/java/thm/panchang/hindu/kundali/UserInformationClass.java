/*
 * Keeps a person's details as strings, plus a screen number, in one lazily created shared instance
 * that any screen can set.
 */
package thm.panchang.hindu.kundali;

/**
 * Who the shown kundali is for: name, birth date and time, city.
 */
public class UserInformationClass {

    /**
     * Created on the first getUserInformationInstance call and reused after that.
     */
    private static UserInformationClass userInformationClass;

    private String userName, userDOB, userDOBTime, userCity;
    /**
     * 0 until setScreenNo is called.
     */
    private int screenNo;

    public static UserInformationClass getUserInformationInstance() {
        if (userInformationClass == null) {
            userInformationClass = new UserInformationClass();
        }
        return userInformationClass;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public void setUserDOB(String userDOB) {
        this.userDOB = userDOB;
    }

    public void setUserDOBTime(String userDOBTime) {
        this.userDOBTime = userDOBTime;
    }

    public void setUserCity(String userCity) {
        this.userCity = userCity;
    }

    public void setScreenNo(int screenNo) {
        this.screenNo = screenNo;
    }
}
