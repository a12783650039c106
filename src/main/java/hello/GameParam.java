/*
 * Holds the game's persistent settings and keeps them in a record store as three records: record 1
 * is one byte for sound, record 2 one byte for vibration, and record 3 the packed maxscore,
 * isResumable and ispaused from compressToByte. readParamsFromDB fills the fields from those
 * records. When fewer than three records exist, it resets the fields to defaults and writes all
 * three, so the first run creates the layout. saveSettings writes only records 1 and 2, while
 * saveParamsToDB writes all three.
 */
package hello;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;

import javax.microedition.rms.RecordStore;
import javax.microedition.rms.RecordStoreNotFoundException;

class GameParam {

    public boolean soundoff, vibrationoff;
    public int maxscore = 0;
    public boolean ispaused;
    public boolean isResumable;

    ///////////// all below parameters r stored in [] byte
    byte[] compressToByte() {

        byte[] bigArray = null;

        ByteArrayOutputStream bigBos = null;
        DataOutputStream dbigOs = null;
        try {
            bigBos = new ByteArrayOutputStream();

            dbigOs = new DataOutputStream(bigBos);

            dbigOs.writeInt(maxscore);
            dbigOs.writeBoolean(isResumable);
            dbigOs.writeBoolean(ispaused);
            bigArray = bigBos.toByteArray();

        } catch (Exception e) {
        } finally {
            try {
                dbigOs.close();
            } catch (Exception e) {
            }
            try {
                bigBos.close();
            } catch (Exception e) {
            }
        }

        return bigArray;


    }

    /**
     * Reads the fields back in the order compressToByte wrote them. A record that is too short
     * ends in a swallowed exception, so the fields after the missing bytes keep their current
     * values; a four-byte record, for example, updates only maxscore.
     */
    void expandToVars(byte[] byteArray) {

        DataInputStream dis = null;

        try {

            dis = new DataInputStream(new ByteArrayInputStream(byteArray));

            maxscore = dis.readInt();
            isResumable = dis.readBoolean();
            ispaused = dis.readBoolean();

        } catch (Exception e) {
        } finally {
            try {
                dis.close();
            } catch (Exception e) {
            }
        }
    }

    boolean dbFlag;

    /**
     * When dbFlag is true, record i is appended if the store does not hold it yet, so it gets record
     * ID i even when only records 1 and 2 were stored. Otherwise record i is overwritten in place.
     */
    private void insertData(RecordStore rs, byte[] byteArray, int i) {

        try {


            if (dbFlag && rs.getNumRecords() < i) {
                rs.addRecord(byteArray, 0, byteArray.length);
            } else {
                rs.setRecord(i, byteArray, 0, byteArray.length);
            }
        } catch (RecordStoreNotFoundException e1) {
        } catch (Exception e) {
        }


    }

    public void saveSettings() {
        saveParamsToDB(false);
    }

    public void saveParamsToDB() {
        saveParamsToDB(true);
    }

    /**
     * whole decides whether record 3 is written as well as the two setting records.
     */
    public void saveParamsToDB(boolean whole) {


        byte[] byteArray = new byte[1];
        RecordStore rs;
        try {
            rs = RecordStore.openRecordStore("Kabaddi", true);

            int numRec = rs.getNumRecords();
            // Fewer than three records means the layout is not complete yet, so the missing records
            // are appended.
            if (numRec < 3) {
                dbFlag = true;
            } else {
                dbFlag = false;

            }


            // A byte of 0x01 stores "on", so the off flags are stored inverted.
            if (!soundoff) {
                byteArray[0] = 0x01;
            } else {
                byteArray[0] = 0x00;

            }
            insertData(rs, byteArray, 1);
            if (!vibrationoff) {
                byteArray[0] = 0x01;
            } else {
                byteArray[0] = 0x00;
            }
            insertData(rs, byteArray, 2);
            if (whole) {
                insertData(rs, compressToByte(), 3);
            }
            rs.closeRecordStore();

        } catch (Exception e) {
        }
    }

    /**
     * openRecordStore creates the store when needed, so a first run sees zero records and takes
     * the default branch.
     */
    public void readParamsFromDB() {
        RecordStore rs;
        byte[] byteArray = null;
        try {
            rs = RecordStore.openRecordStore("Kabaddi", true);

            int numRec = rs.getNumRecords();
            if (numRec < 3) {
                // The store is closed before saveParamsToDB opens it again.
                rs.closeRecordStore();
                initParam();
                saveParamsToDB();
            } else {



                byteArray = rs.getRecord(1);

                // Only 0x01 means on; any other byte reads as off.
                if (byteArray[0] == 0x01) {
                    soundoff = false;
                } else {
                    soundoff = true;
                }
                byteArray = rs.getRecord(2);

                if (byteArray[0] == 0x01) {
                    vibrationoff = false;

                } else {
                    vibrationoff = true;
                }
                byteArray = rs.getRecord(3);
                expandToVars(byteArray);
                rs.closeRecordStore();


            }
        } catch (Exception e) {
        }


    }

    public void defaultParam() {

        ispaused = true;
    }

    public void initParam() {

        defaultParam();
        isResumable = false;
        maxscore = 0;
        soundoff = false;
        vibrationoff = false;
    }

    public void setLevel(int level) {

        ispaused = true;
    }
}
