/*
 * Example, not a test: builds a PhoneRow and prints its update and delete operations, for the ids
 * given in -Dids (default "301,301x"). Runs under Robolectric, Android's host here:
 *   mvn -q test -Dtest=PhoneRowExample -Dids=301,301x
 */
package examples;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import app.contacts.metadata.DataType;
import app.contacts.operations.PhoneDeleteOperation;
import app.contacts.operations.PhoneUpdateOperation;
import app.contacts.rows.PhoneRow;
import app.contacts.rows.RowMetadata;

@RunWith(RobolectricTestRunner.class)
public class PhoneRowExample {
    @Test
    public void print() {
        ShadowLog.stream = System.out;
        for (String id : System.getProperty("ids", "301,301x").split(",")) {
            PhoneRow row = new PhoneRow("+44 20 7946 0000", new DataType("mobile", null), true, new RowMetadata(id));
            System.out.println("dataId " + id);
            System.out.println("update: " + PhoneUpdateOperation.INSTANCE.invoke(row));
            System.out.println("delete: " + PhoneDeleteOperation.INSTANCE.invoke(row));
        }
    }
}
