/*
 * Builds and starts one Android navigation Intent per jump. A caller takes an instance from
 * getInstance, then calls one jumpFromTo overload. Each overload puts its own extras and hands the
 * rest to a shorter overload, until the chain reaches jumpFrom, which sets FLAG_ACTIVITY_NEW_TASK,
 * and then the two-argument jumpFromTo, which sets the target class and starts it. jumpFromToDial
 * opens the phone dialer instead.
 */
package com.bravilio.customer.help.manager;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import java.io.Serializable;
import java.util.List;

/**
 * The Intent of one jump. Each getInstance call starts a new one, so no extras, flags, action or
 * data of an earlier jump reach the next.
 */
public class JumpManager extends Intent {
	/**
	 * Holds the instance from the latest getInstance call, and every method writes to this field
	 * rather than to the receiver, so a call on an older instance changes and starts the newest
	 * one.
	 */
	private static JumpManager intent;
	
	/**
	 * A new instance for each jump; the methods called on it work on it until it is started.
	 */
	public static JumpManager getInstance(){
		intent = new JumpManager();
		return intent;
	}

	/**
	 * End of every chain: setClass makes the Intent explicit for the target activity, then it
	 * starts; called directly, it adds no FLAG_ACTIVITY_NEW_TASK.
	 */
	public void jumpFromTo(Context from, Class<?> to){
		intent.setClass(from, to);
		from.startActivity(intent);
	}
	
	public void jumpFrom(Context from, Class<?> to){
		// setFlags replaces any flags already on the Intent instead of adding to them, and every
		// overload that puts extras passes through here.
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		jumpFromTo(from, to);
	}
	
	public void jumpFromTo(Context from, Class<?> to,String key, String value){
		intent.putExtra(key, value);
		jumpFrom(from, to);
	}
	
	public void jumpFromTo(Context from, Class<?> to,String key, int station){
		intent.putExtra(key, station);
		jumpFrom(from, to);
	}
	
	/**
	 * The cast throws ClassCastException when the object is not Serializable, so nothing is
	 * started.
	 */
	public void jumpFromTo(Context from, Class<?> to, String key, Object object) {
		intent.putExtra(key, (Serializable) object);
		jumpFrom(from, to);
	}
	
	/**
	 * Chosen only when the argument's static type is List<Object>; the list itself must be
	 * Serializable, such as an ArrayList.
	 */
	public void jumpFromTo(Context from, Class<?> to, String key, List<Object> list) {
		intent.putExtra(key, (Serializable) list);
		jumpFrom(from, to);
	}
	
	public void jumpFromTo(Context from, Class<?> to,String key, int station,
			String key2, String value){
		intent.putExtra(key, station);
		jumpFromTo(from, to, key2, value);
	}
	
	public void jumpFromTo(Context from, Class<?> to,String key, Object station,
			String key2, String value){
		intent.putExtra(key, (Serializable) station);
		jumpFromTo(from, to, key2, value);
	}
	
	public void jumpFromTo(Context from, Class<?> to,String key, Object station,
			String key2, Object value){
		intent.putExtra(key, (Serializable) station);
		jumpFromTo(from, to, key2, value);
	}
	
	/**
	 * When keys repeat, the extra put last wins; this overload puts key2 to key4 before passing
	 * key on, so if key equals key2, station replaces value.
	 */
	public void jumpFromTo(Context from, Class<?> to,String key, String station,
			String key2, String value,String key3, String value3,
			String key4, String value4){
		intent.putExtra(key2, value);
		intent.putExtra(key3, value3);
		intent.putExtra(key4, value4);
		jumpFromTo(from, to, key, station);
	}
	
	public void jumpFromTo(Context from, Class<?> to,String key, int station,
			String key2, String value,String key3, String value3,String key4, String value4){
		intent.putExtra(key3, value3);
		intent.putExtra(key4, value4);
		jumpFromTo(from, to, key, station, key2, value);
	}

	/**
	 * Puts key4, then the Object, Object, String overload puts key3, the Object, Object one puts
	 * key, and the single Object one puts key2 and jumps.
	 */
	public void jumpFromTo(Context from, Class<?> to,String key, Object station,
			String key2, Object value,String key3, String value3,String key4, String value4){
		intent.putExtra(key4, value4);
		jumpFromTo(from, to, key, station, key2, value,key3, value3);
	}
	
	public void jumpFromTo(Context from, Class<?> to,String key, Object station,
			String key2, Object station2,String key3, Object object_value,
			String key4, String value,String key5, String value5){
		intent.putExtra(key3, (Serializable) object_value);
		jumpFromTo(from, to, key, station, key2, station2,key4, value,key5, value5);
	}
	
	public void jumpFromTo(Context from, Class<?> to,String key, Object station,
			String key2, String station2,String key3, String value,
			String key4, String value4){
		intent.putExtra(key4, value4);
		jumpFromTo(from, to, key, station, key2, station2,key3, value);
	}
	
	/**
	 * The other pairs go through the Object, String, String overload, which puts key3, then key,
	 * and key2 last.
	 */
	public void jumpFromTo(Context from, Class<?> to,String key, Object station,
			String key2, String station2,String key3, String value,
			String key4, String value4,String key5, int value5, String key6, int value6,
			String key7, int value7){
		intent.putExtra(key4, value4);
		intent.putExtra(key5, value5);
		intent.putExtra(key6, value6);
		intent.putExtra(key7, value7);
		jumpFromTo(from, to, key, station, key2, station2,key3, value);
	}
	
	public void jumpFromTo(Context from, Class<?> to, String key, Object station, 
			String key2, String value, String key3, int value3){
		intent.putExtra(key3, value3);
		jumpFromTo(from, to, key, station, key2, value);
	}
	
	public void jumpFromTo(Context from, Class<?> to, String key, Object station, 
			String key2, int value){
		intent.putExtra(key2, value);
		jumpFromTo(from, to, key, station);
	}
	
	public void jumpFromTo(Context from, Class<?> to, String key, Object station, 
			String key2, Object value, String key3, int value3){
		intent.putExtra(key3, value3);
		jumpFromTo(from, to, key, station, key2, value);
	}
	
	public void jumpFromTo(Context from, Class<?> to, String key, int station, 
			String key2, int value){
		intent.putExtra(key, station);
		jumpFromTo(from, to, key2, value);
	}
	
	public void jumpFromTo(Context from, Class<?> to, String key, int station, 
			String key2, int value, String key3, String value3){
		intent.putExtra(key3, value3);
		jumpFromTo(from, to, key, station, key2, value);
	}
	
	public void jumpFromTo(Context from, Class<?> to, String key, int station, 
			String key2, int value, String key3, int value3){
		intent.putExtra(key3, value3);
		jumpFromTo(from, to, key, station, key2, value);
	}
	
	public void jumpFromTo(Context from, Class<?> to, String key, Object station, 
			String key2, Object value, String key3, String value3){
		intent.putExtra(key3, value3);
		jumpFromTo(from, to, key, station, key2, value);
	}
	
	public void jumpFromTo(Context from, Class<?> to, String key, Object station, 
			String key2, String value, String key3, String value3){
		intent.putExtra(key3, value3);
		jumpFromTo(from, to, key, station, key2, value);
	}
	
	public void jumpFromTo(Context from, Class<?> to, String key, String station, 
			String key2, boolean value){
		intent.putExtra(key2, value);
		jumpFromTo(from, to, key, station);
	}
	
	/**
	 * Sets no target class, so the action and tel: URI let the system pick a dialer, which shows
	 * the number without calling it; for example, station 12345 becomes tel:12345.
	 */
	public void jumpFromToDial(Context from,String station){
		intent.setAction(Intent.ACTION_DIAL);
		intent.setData(Uri.parse("tel:"+station));
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		from.startActivity(intent);
	}
	
}
