/*
 * Loads images and animations by path into one static table shared by every caller, so each path
 * is read once until released. load picks a creator from the key's case-insensitive suffix, caches
 * only non-null results and returns the cached object; the get methods only read the table and
 * give null before a load. release and releaseAll drop entries so a later load builds them again.
 * g9i files hold several palettes, and one is chosen to rebuild a single PNG byte array.
 */
package cn.g9.j2me.util;

import cn.g9.j2me.game.Animation;

import java.io.DataInputStream;
import java.util.Hashtable;

import javax.microedition.lcdui.Image;

public class Resource {
	public static String PNG_ENDS_WITH = "png";
	public static String ANIM_ENDS_WITH = "anim";
	public static String G9I_ENDS_WITH = "g9i";

	// loaded resources, keyed by path
	private static Hashtable h_res = new Hashtable();

	/**
	 * A cached key returns at once; an uncached non-String key returns null. Failed creations are
	 * not stored, so the next call retries.
	 */
	public final static Object load(Object res, Object[] paras) {
		Object obj = h_res.get(res);
		if(obj == null && res instanceof String){
			String key = (String)res;
			if(key.toLowerCase().endsWith(PNG_ENDS_WITH)){
				System.out.print("+"+key);
				obj = createImage(key);
				if(obj != null)
					h_res.put(key, obj);
				System.out.println(" ok");
			} else if(key.toLowerCase().endsWith(ANIM_ENDS_WITH)){
				System.out.print("+"+key);
				obj = createAnimation(key);
				if(obj != null)
					h_res.put(key, obj);
				System.out.println(" ok");
			} else if(key.toLowerCase().endsWith(G9I_ENDS_WITH)){
				// g9i paths need paras[0] to be an Integer palette index; loadG9Image builds it,
				// while passing null paras here throws.
				int indexCol = ((Integer)paras[0]).intValue();
				System.out.print("+"+key);
				obj = createG9Image(key, indexCol);
				if(obj != null)
					h_res.put(key, obj);
				System.out.println(" ok");
			} else {
				Debug.println("error "+res);
			}
		}
		return obj;
	}

	public final static Animation getAnim(String file) {
		return (Animation)h_res.get(file);
	}
	public final static Animation loadAnim(String file) {
		return (Animation)load(file, null);
	}

	public final static void load(String[] files){
		for (int i=0; i<files.length; i++) {
			load(files[i], null);
		}
	}

	/**
	 * Hashtable.remove throws NullPointerException for a null path, which is logged with "-*"
	 * instead.
	 */
	public final static void release(String file){
		try {
			h_res.remove(file);
			System.out.println("-"+file);
		} catch(NullPointerException e) {
			System.out.println("-*"+file);
		}
	}

	public final static void release(String[] files){
		for (int i=0; i<files.length; i++)
			release(files[i]);
		// Asks for a collection once after the whole batch, so dropped images can be reclaimed.
		System.gc();
	}

	public static void releaseAll() {
		h_res.clear();
	}

	public final static Image loadG9Image(String file, int indexCol){
		return (Image)load(file, new Object[] {new Integer(indexCol)});
	}

	public final static Image loadImage(String file){
		return (Image)load(file, null);
	}

	public final static Image getImage(String file){
		return (Image)h_res.get(file);
	}

	public final static Image createImage(String s){
		try{
			Debug.println("ccreateImage "+s);
			return Image.createImage(s);
		}catch(Exception e){
			Debug.println(e, "can't load "+s);
			return null;
		}
	}

	public final static Animation createAnimation(String s){
		try{
			Animation anim = new Animation();
			anim.read(s);
			return anim;
		}catch(Exception e){
			Debug.println(e, "can't load "+s);
			return null;
		}
	}

	/**
	 * Output order is header bytes, the chosen palette, transparency bytes, then image data, each
	 * placed at the sum of the earlier lengths.
	 */
	public final static Image createG9Image(String s, int indexCol){
		DataInputStream dis = null;
		try{
			//create an input stream and get image part.
			dis = new DataInputStream(s.getClass().getResourceAsStream(s));

			int lengthCol = dis.readUnsignedByte();

			int n8IDATLength = dis.readInt();
			byte[] n8IMG = new byte[n8IDATLength];

			//IHDR
			int n8IHDRLength = dis.readInt();
			int n16PLTELength = dis.readUnsignedShort();
			int n16tRNSLength = dis.readUnsignedShort();
			//tRNS
			for(int i = 0 ; i< n16tRNSLength ; i++){
				n8IMG[n8IHDRLength+n16PLTELength+i] = dis.readByte();
			}
			// Skips the palettes before the chosen one; with indexCol 1 and 48-byte palettes, 48
			// bytes.
			dis.skip(indexCol * n16PLTELength);
			//PLTE
			for(int i = 0 ; i< n16PLTELength ; i++){
				n8IMG[n8IHDRLength+i] = dis.readByte();
			}
			dis.skip((lengthCol-indexCol-1)*n16PLTELength);
			//IHDR
			for(int i = 0 ; i< n8IHDRLength ; i++){
				n8IMG[i] = dis.readByte();
			}
			//IDAT
			n8IDATLength = dis.readInt();
			for(int i = 0 ; i< n8IDATLength ; i++){
				n8IMG[i+n8IHDRLength+n16PLTELength+n16tRNSLength] = dis.readByte();
			}

			dis.close();

			Debug.println("ccreateImage "+s);
			return Image.createImage(n8IMG, 0, n8IMG.length);
		}catch(Exception e){
			Debug.println(e, "can't load "+s);
			try{
				if(dis != null)
					dis.close();
			}catch(Exception ex){
			}
			return null;
		}
	}

}
