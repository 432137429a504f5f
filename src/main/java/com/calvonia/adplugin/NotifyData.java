/*
 * Holds one notification's content, icon, target activity and trigger times. Java serialization
 * turns it into an ISO-8859-1 string so it fits in an alarm payload and back. ISO-8859-1 maps each
 * byte 0-255 to exactly one char, so the bytes survive the round trip.
 */
package com.calvonia.adplugin;

import android.app.Activity;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

class NotifyData implements Serializable {
    public int iconRes;
    public String title;
    public String subText;
    public String content;
    public String[] titles;
    public String[] contents;
    public Class<? extends Activity> targetActivity;
    /**
     * These boxed fields may be null, but scheduleAll unboxes triggerTime and repeating, so those
     * two must be set before scheduling.
     */
    public Long triggerTime;
    public Boolean repeating;
    public Integer notifyId;
    public String intentParam;
    /**
     * When non-empty, this list replaces triggerTime in scheduleAll.
     */
    public List<Long> triggerTimes = new ArrayList();

    public NotifyData() {
    }

    /**
     * Accepts only strings made by serialize; other text fails to decode or cast.
     */
    public static NotifyData deserialize(String serialized) throws IOException, ClassNotFoundException {
        ByteArrayInputStream bais = new ByteArrayInputStream(serialized.getBytes("ISO-8859-1"));
        ObjectInputStream ois = new ObjectInputStream(bais);
        NotifyData nData = (NotifyData) ois.readObject();
        ois.close();
        bais.close();
        return nData;
    }

    public static String serialize(NotifyData nData) throws IOException {
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        ObjectOutputStream oos = new ObjectOutputStream(baos);
        oos.writeObject(nData);
        oos.close();
        String serialized = new String(baos.toByteArray(), "ISO-8859-1");
        baos.close();
        return serialized;
    }
}
