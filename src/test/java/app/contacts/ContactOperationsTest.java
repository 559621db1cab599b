package app.contacts;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import android.content.ContentProviderOperation;
import android.content.ContentValues;
import android.provider.ContactsContract;

import app.contacts.metadata.DataType;
import app.contacts.operations.AddressUpdateOperation;
import app.contacts.operations.PhoneDeleteOperation;
import app.contacts.operations.PhoneUpdateOperation;
import app.contacts.rows.AddressRow;
import app.contacts.rows.PhoneRow;
import app.contacts.rows.RowMetadata;

@RunWith(RobolectricTestRunner.class)
public class ContactOperationsTest {
    private static PhoneRow phone(String id) {
        return new PhoneRow("+44 1", new DataType("custom", "Boat"), true, new RowMetadata(id));
    }

    @Test
    public void updateSelectsTheRowAndWritesItsValues() {
        ContentProviderOperation op = (ContentProviderOperation) PhoneUpdateOperation.INSTANCE.invoke(phone("301"));
        assertTrue(op.isUpdate());
        assertEquals(ContactsContract.Data.CONTENT_URI, op.getUri());
        String text = op.toString();
        assertTrue(text, text.contains("selection=_id = ? selectionArgs={0=301}"));
        ContentValues values = op.resolveValueBackReferences(new android.content.ContentProviderResult[0], 0);
        assertEquals("+44 1", values.getAsString("data1"));
        assertEquals(Integer.valueOf(0), values.getAsInteger("data2"));
        assertEquals("Boat", values.getAsString("data3"));
        assertEquals(Integer.valueOf(1), values.getAsInteger("is_primary"));
    }

    @Test
    public void updateSkipsBlankPartsAndTrimsTheOthers() {
        AddressRow row = new AddressRow(null, " Main St ", " ", null, "Leeds", null, null, null,
                new DataType("home", "ignored"), new RowMetadata("8"));
        ContentProviderOperation op = (ContentProviderOperation) AddressUpdateOperation.INSTANCE.invoke(row);
        ContentValues values = op.resolveValueBackReferences(new android.content.ContentProviderResult[0], 0);
        assertEquals("Main St", values.getAsString("data4"));
        assertEquals("Leeds", values.getAsString("data7"));
        assertTrue(!values.containsKey("data5") && !values.containsKey("data1") && !values.containsKey("data3"));
        assertEquals(Integer.valueOf(1), values.getAsInteger("data2"));
    }

    @Test
    public void deleteSelectsTheRow() {
        ContentProviderOperation op = (ContentProviderOperation) PhoneDeleteOperation.INSTANCE.invoke(phone("301"));
        assertTrue(op.isDelete());
        assertEquals(ContactsContract.Data.CONTENT_URI, op.getUri());
        assertTrue(op.toString().contains("selection=_id = ? selectionArgs={0=301}"));
    }

    @Test
    public void anIdThatIsNotAPlainLongGivesNullAndAWarning() {
        assertNull(PhoneUpdateOperation.INSTANCE.invoke(phone("301x")));
        assertNull(PhoneDeleteOperation.INSTANCE.invoke(phone("301x")));
        assertEquals("Cannot update phone without dataId in metadata", ShadowLog.getLogsForTag("bsoft").get(0).msg);
        assertEquals("Cannot delete phone without dataId in metadata", ShadowLog.getLogsForTag("bsoft").get(1).msg);
    }
}
