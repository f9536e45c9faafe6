package KP;

import java.io.Serializable;

/**
 * Common part of every story request: client, paging and user profile.
 */
public class SComm implements Serializable {
    public long uLC;
    public long uStamp;
    public long uLastID;
    public long uCount;
    public long lUser;
    /**
     * Starts as an empty string, not null.
     */
    public String strTicket = "";
    public long uDistrict;
    public long uBirthday;
    public long uGender;
    public boolean needMoney;
}
