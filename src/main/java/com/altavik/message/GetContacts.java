/*
 * Reads the device address book through the Contacts content provider. For each contact it takes
 * the display name, then queries the phone table by contact id for its numbers, stripping spaces
 * and dashes. The result is a list of MyContacts. A private helper loads a contact's photo blob
 * from the data table and decodes it into a Bitmap, falling back to a bundled drawable.
 */
package com.altavik.message;

import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.provider.ContactsContract;

import com.entity.MyContacts;

import java.util.ArrayList;

public class GetContacts {

    /**
     * Returns a raw ArrayList of MyContacts with photo set to null. It runs one extra phone query
     * per contact, so PhoneContactActivity calls it from a worker thread.
     */
    public static ArrayList getAllContacts(Context context) {
        ArrayList contacts = new ArrayList();
        Cursor cursor = context.getContentResolver().query(
                ContactsContract.Contacts.CONTENT_URI, null, null, null, null);
        while (cursor.moveToNext()) {
            MyContacts contact = new MyContacts();

            String contactId = cursor.getString(cursor.getColumnIndex(ContactsContract.Contacts._ID));
            //取得联系人名字
            int nameFieldColumnIndex = cursor.getColumnIndex(ContactsContract.PhoneLookup.DISPLAY_NAME);
            String name = cursor.getString(nameFieldColumnIndex);
            contact.name = name;
            //取得电话号码(可能存在多个号码)
            Cursor phone = context.getContentResolver().query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI,
                    null,
                    ContactsContract.CommonDataKinds.Phone.CONTACT_ID + " = " + contactId,
                    null,
                    null);

            while (phone.moveToNext()) {
                String PhoneNumber = phone.getString(phone.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER));
                // Example: "555 012-3456" becomes "5550123456". Other characters such as "+" or
                // parentheses are left as they are.
                PhoneNumber = PhoneNumber.replace(" ", "");
                PhoneNumber = PhoneNumber.replace("-", "");
                // Each number read overwrites phones, so a contact with several numbers keeps only
                // the last one the cursor returns.
                contact.phones = PhoneNumber;
            }
            phone.close();
            contact.photo = null;
            contacts.add(contact);

        }
        cursor.close();
        return contacts;
    }

    /**
     * Selects rows by raw_contact_id and the photo mimetype, reading the blob from column data15.
     * Only the first matching row is used. No row, or a null or empty blob, decodes defaultImageId
     * instead.
     */
    private static Bitmap getContactPhoto(Context context, String contactId, int defaultImageId) {
        byte[] headimg = new byte[0];
        Uri uri = Uri.parse("content://com.android.contacts/data");
        String str = "raw_contact_id = " + contactId + " AND mimetype ='vnd.android.cursor.item/photo'";
        Cursor cursor = context.getContentResolver().query(uri,
                null, str, null, null);
        if (cursor.moveToFirst()) {
            headimg = cursor.getBlob(cursor.getColumnIndex("data15"));
        }
        cursor.close();
        if (headimg != null && headimg.length != 0) {
            return BitmapFactory.decodeByteArray(headimg, 0, headimg.length);
        } else {
            return BitmapFactory.decodeResource(context.getResources(), defaultImageId);
        }
    }

}
