package foreign;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.Serializable;

/** A class from outside the mod that counts how often it was read from a stream. */
public class Foreign implements Serializable {
    public static int reads;

    private void readObject(ObjectInputStream in) throws IOException, ClassNotFoundException {
        in.defaultReadObject();
        reads++;
    }
}
