/*
 * Exercises DBinitialize's static save, query, update and delete calls with the Robolectric
 * application context. The tests count rows from zero, so they rely on TestShop.freshInstall
 * emptying the tables before each one. user builds a UserEntity from a map and then sets member,
 * and assertStored compares every stored field. Between them the tests show three things: saving
 * an existing id replaces the row, naming a column in update writes only that column, and deletion
 * matches on the key alone.
 */
package com.bravilio.customer.data.db;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.bravilio.customer.data.entity.MyEntity;
import com.bravilio.customer.data.entity.UserEntity;
import com.bravilio.shop.TestShop;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/** The ORM as the app uses it through DBinitialize: login saves the user, profile edits update it, logout deletes it. */
@RunWith(RobolectricTestRunner.class)
public class DBinitializeTest {

    /**
     * One application context is used for every DBinitialize call of a test.
     */
    private final Context context = RuntimeEnvironment.getApplication();

    @Before
    public void emptyTables() {
        TestShop.freshInstall();
    }

    /**
     * The logo path is built from the id, so id 7 gives "/upload/u7.png"; member is set after
     * construction as "user" + id, so 7 gives "user7".
     */
    private static UserEntity user(int id, String nickName, String phone) {
        Map<String, Object> map = new HashMap<String, Object>();
        map.put("id", id);
        map.put("nickName", nickName);
        map.put("phone", phone);
        map.put("logo", "/upload/u" + id + ".png");
        map.put("sex", "女");
        map.put("birthday", "1990-01-02");
        UserEntity user = new UserEntity(map);
        user.setMember("user" + id);
        return user;
    }

    /**
     * Compares each field separately, so a column that fails to round-trip is named by the failing
     * assertion.
     */
    private static void assertStored(UserEntity expected, UserEntity stored) {
        assertEquals(expected.getId(), stored.getId());
        assertEquals(expected.getMember(), stored.getMember());
        assertEquals(expected.getNickName(), stored.getNickName());
        assertEquals(expected.getPhone(), stored.getPhone());
        assertEquals(expected.getLogo(), stored.getLogo());
        assertEquals(expected.getSex(), stored.getSex());
        assertEquals(expected.getBirthday(), stored.getBirthday());
    }

    @Test
    public void savedObjectsComeBackAndSavingTheSameKeyReplacesTheRow() {
        UserEntity user = user(7, "Ann", "13800000001");
        DBinitialize.saveObject(context, user);
        assertEquals(1, DBinitialize.queryCount(context, UserEntity.class));
        // queryObject returns a single stored object, which has to be cast to the entity type.
        assertStored(user, (UserEntity) DBinitialize.queryObject(context, UserEntity.class));

        // Same id 7 with only the phone changed: the second save must replace the row, leaving one
        // row that holds the new phone.
        UserEntity again = user(7, "Ann", "13800000002");
        DBinitialize.saveObject(context, again);
        ArrayList<UserEntity> users = DBinitialize.queryList(context, UserEntity.class);
        assertEquals(1, users.size());
        assertStored(again, users.get(0));

        // no profile stored yet: no object, not a crash
        assertNull(DBinitialize.queryObject(context, MyEntity.class));
        // MyFragment's cached profile: a boolean and ints come back as saved.
        Map<String, Object> map = new HashMap<String, Object>();
        // The map gives falg as the string "true" and balance as "12.50", and the assertions below
        // expect a boolean true, the int 5 and the unchanged string back.
        map.put("falg", "true");
        map.put("myTotal", 5);
        map.put("balance", "12.50");
        DBinitialize.saveObject(context, new MyEntity(map));
        MyEntity my = (MyEntity) DBinitialize.queryObject(context, MyEntity.class);
        assertTrue(my.isFalg());
        assertEquals(5, my.getMyTotal());
        assertEquals("12.50", my.getBalance());
        // Saving a MyEntity leaves the user count at one, so each entity class has its own table.
        assertEquals(1, DBinitialize.queryCount(context, UserEntity.class));
    }

    @Test
    public void updateOfOneColumnLeavesTheOthersAsStored() {
        UserEntity user = user(3, "Bob", "13900000001");
        DBinitialize.saveObject(context, user);

        // Both fields change in memory, but only nickName is named, so the stored phone must stay
        // "13900000001" and member "user3".
        user.setNickName("Bobby");
        user.setPhone("13900000009");
        DBinitialize.update(context, user, "nickName");
        UserEntity stored = DBinitialize.queryList(context, UserEntity.class).get(0);
        assertEquals("Bobby", stored.getNickName());
        assertEquals("13900000001", stored.getPhone());
        assertEquals("user3", stored.getMember());

        // With no column names, update writes every column, so the stored row now matches the
        // object in full and is still the only row.
        DBinitialize.update(context, user);
        assertStored(user, DBinitialize.queryList(context, UserEntity.class).get(0));
        assertEquals(1, DBinitialize.queryCount(context, UserEntity.class));
    }

    @Test
    public void deleteRemovesOnlyTheRowWithThatKey() {
        UserEntity first = user(1, "A", "1");
        UserEntity second = user(2, "B", "2");
        DBinitialize.saveObject(context, first);
        DBinitialize.saveObject(context, second);
        assertEquals(2, DBinitialize.queryCount(context, UserEntity.class));

        // A different object that shares only id 1 deletes the first user, so deletion matches on
        // the key alone and ignores the other fields.
        DBinitialize.deleteObject(context, user(1, "other", "other"));
        ArrayList<UserEntity> users = DBinitialize.queryList(context, UserEntity.class);
        assertEquals(1, users.size());
        assertStored(second, users.get(0));
    }
}
