/*
 * Loads a packed animation resource into flat arrays, then plays and draws it. Modules are
 * rectangles cut from source images, frames place modules as sprites and may carry an attack box
 * and a collision box, and actions are lists of (frame index, delay) steps. One of the two read
 * overloads must run first, because every other method indexes the arrays they build. A caller
 * keeps a four-int state array of frame, action, page and delay count, steps it with nextFrame,
 * and passes its frame index to drawFrame; the box getters mirror boxes for flipped frames.
 */
package cn.g9.j2me.game;

import java.io.DataInputStream;
import java.io.IOException;

import javax.microedition.lcdui.Image;

public class Animation {
	/**
	 * Indices into each four-value box: left, top, right, bottom.
	 */
	public static final int BOX_L = 0;
	public static final int BOX_T = 1;
	public static final int BOX_R = 2;
	public static final int BOX_B = 3;

	/**
	 * Format codes for the private read: BYTE and SHORT pick one- or two-byte reads, and any other
	 * code, INT included, reads four bytes.
	 */
	public static final int BYTE = 0;
	public static final int SHORT = 1;
	public static final int INT = 2;

	/**
	 * Record widths in the flat arrays: action step (frame, delay), module (image, x, y, w, h),
	 * sprite (flag, module, x, y), each box, and each action's mech record.
	 */
	public final static byte EXTEND_PER_ACTION = 2;
	public final static byte EXTEND_PER_MODULE = 5;
	public final static byte EXTEND_PER_SPRITE = 4;
	public final static byte EXTEND_PER_COLBOX = 4;
	public final static byte EXTEND_PER_ATTBOX = 4;
	public final static byte EXTEND_PER_MECH_MODULE = 5;

	/**
	 * Slot indices of the caller-owned state array that nextFrame reads and updates.
	 */
	public final static int FRAME_ID = 0;
	public final static int ACTION_ID = FRAME_ID + 1;
	public final static int PAGE_ID = ACTION_ID + 1;
	public final static int DELAY_COUNT = PAGE_ID + 1;

	public String file;

	private String[] names;
	private short[] mods;
	private short[][] frms;
	private short[][] acts;
	private short aBox[][];
	private short cBox[][];
	private byte frmN[];
	private byte mechModel[];
	public int flags;

	/**
	 * Filled only by read(DataInputStream); names is filled only by read(String).
	 */
	public int[] imageID;

	/**
	 * Stream layout is a header of counts and type codes, N UTF names, the module table, the
	 * frames, then the actions; the stream is closed once all sections are read.
	 */
	public void read(String file) throws IOException {
		this.file = file;
		DataInputStream dis = new DataInputStream(file.getClass()
				.getResourceAsStream(file));


		// Each *_T value is a format code that fixes the width of a later section, and the counts
		// size the arrays; for example, MN = 3 gives 15 module values.
		int N = read(dis, BYTE, true);
		int MN_T = read(dis, BYTE, true);
		int MN = read(dis, SHORT, true);
		int BN_T = read(dis, BYTE, true);
		int FN = read(dis, SHORT, true);
		int FN_T = read(dis, BYTE, true);
		int AN_T = read(dis, BYTE, true);
		int AN = read(dis, SHORT, true);
		int MMT = read(dis, BYTE, true);

		names = new String[N];
		for (int i = 0; i < N; i++) {
			names[i] = dis.readUTF();
		}

		mods = new short[MN * EXTEND_PER_MODULE];
		for (int i = 0; i < MN * EXTEND_PER_MODULE; i++) {
			mods[i] = (short) read(dis, MN_T, true);
		}

		frms = new short[FN][];
		aBox = new short[FN][];
		cBox = new short[FN][];
		for (int i = 0; i < FN; i++) {
			// Flag byte for this frame: a nonzero high nibble means four attack-box values follow,
			// and a nonzero low nibble means four collision-box values follow. Absent boxes stay
			// all zero, so 0x10 reads only the attack box.
			int BLA = read(dis, BYTE, false);

			aBox[i] = new short[EXTEND_PER_ATTBOX];
			cBox[i] = new short[EXTEND_PER_COLBOX];
			if (((BLA >> 4) & 0xFF) > 0) {
				for (int j = 0; j < EXTEND_PER_ATTBOX; j++) {
					aBox[i][j] = (short) read(dis, BN_T, false);
				}
			}
			if ((BLA & 0xF) > 0) {
				for (int j = 0; j < EXTEND_PER_COLBOX; j++) {
					cBox[i][j] = (short) read(dis, BN_T, false);
				}
			}

			int sptN = read(dis, SHORT, true);
			frms[i] = new short[sptN * EXTEND_PER_SPRITE];
			for (int j = 0; j < sptN * EXTEND_PER_SPRITE; j++) {
				// The first value of each sprite is its flag, read as an unsigned byte; the module
				// index and the two offsets use the FN_T width and are read signed.
				if (j % EXTEND_PER_SPRITE == 0) {
					frms[i][j] = (short) read(dis, BYTE, true);
				} else {
					frms[i][j] = (short) read(dis, FN_T, false);
				}
			}
		}

		acts = new short[AN][];
		frmN = new byte[AN];
		mechModel = new byte[AN * EXTEND_PER_MECH_MODULE];

		for (int i = 0; i < AN; i++) {
			// The step count is also stored as a byte in frmN, which nextFrame uses to detect the
			// last page.
			int actN = read(dis, SHORT, false);
			frmN[i] = (byte) actN;
			acts[i] = new short[actN * EXTEND_PER_ACTION];
			for (int j = 0; j < actN; j++) {
				acts[i][j * EXTEND_PER_ACTION] = (short) read(dis, AN_T, false);
				acts[i][j * EXTEND_PER_ACTION + 1] = (short) read(dis, BYTE,
						false);
			}

			// The high nibble goes to slot 0 of this action's five-byte record. A nonzero low
			// nibble means four more values follow in the MMT width, otherwise they stay 0; for
			// example, 0x21 stores 2 and then reads four values.
			int mmFlag = read(dis, BYTE, false);
			mechModel[i * EXTEND_PER_MODULE + 0] = (byte) ((mmFlag & 0x0F0) >> 4);
			if ((mmFlag & 0xF) != 0) {
				for (int j = 1; j < EXTEND_PER_MECH_MODULE; j++) {
					mechModel[i * EXTEND_PER_MODULE + j] = (byte) read(dis, MMT,
							false);
				}
			}
		}

		dis.close();
		dis = null;
		System.gc();
	}
	
    /**
     * Same sections as read(String), but the header starts with an int of flags and has no names.
     * The count read after the header gives the number of unsigned-short image IDs that follow,
     * and the stream is left open for the caller.
     */
    public void read( DataInputStream dis )throws Exception 
    {
    	flags = dis.readInt() ;
        int MN_T = read( dis,BYTE,true ) ;
        int MN = read( dis,SHORT,true ) ;
        int BN_T = read( dis,BYTE,true ) ;
        int FN = read( dis,SHORT,true ) ;
        int FN_T = read( dis,BYTE,true ) ;
        int AN_T = read( dis,BYTE, true );
        int AN = read( dis,SHORT, true );
        int MMT = read( dis,BYTE, true );

        int N = read( dis,BYTE, true );
        imageID = new int[N] ;
        for ( int i = 0; i < N; i ++ )
        {
        	imageID[i] = dis.readUnsignedShort() ;
        }
        
        mods = new short[MN * EXTEND_PER_MODULE];
        for ( int i = 0; i < MN * EXTEND_PER_MODULE; i ++ )
            mods[i] = ( short )read( dis,MN_T,true ) ;

        frms = new short[FN][];
        aBox = new short[FN][];
        cBox = new short[FN][];
        for ( int i = 0; i < FN; i ++ )
        {
	        int BLA = read( dis,BYTE, false );
	    
	        aBox[i] = new short[EXTEND_PER_ATTBOX];
	        cBox[i] = new short[EXTEND_PER_COLBOX];
	        
	        if ( (( BLA >> 4 ) & 0xFF ) > 0 )
	        {
		        for ( int j = 0; j < EXTEND_PER_ATTBOX; j ++ )
		        	aBox[i][j] = ( short )read( dis,BN_T,false );
	        }
	        if ( (BLA & 0xF ) > 0 )
	        {
	        	for ( int j = 0; j < EXTEND_PER_COLBOX; j ++ )
	        		cBox[i][j] = ( short )read( dis,BN_T,false ) ;
	        }
	        int sptN = read( dis,SHORT, true );
	        frms[i] = new short[sptN * EXTEND_PER_SPRITE ];
	        for ( int j = 0; j < sptN * EXTEND_PER_SPRITE; j ++ )
	        {
		        if ( j % EXTEND_PER_SPRITE == 0 )
		    	    frms[i][j] = ( short )read( dis,BYTE, true );
		        else
		    	    frms[i][j] = ( short )read( dis,FN_T, false );
	        }
        }

        acts = new short[AN][];
        frmN = new byte[AN] ;
        mechModel = new byte[AN * EXTEND_PER_MECH_MODULE];

        for ( int i = 0; i < AN; i ++ )
        {
	        int actN = read( dis,SHORT, false );
	        frmN[i] = ( byte)actN;
	       
	        acts[i] = new short[actN * EXTEND_PER_ACTION];
	        for ( int j = 0; j < actN; j ++ )
	        {
	    	    acts[i][j * EXTEND_PER_ACTION] = ( short )read( dis,AN_T, false );
	    	    acts[i][j * EXTEND_PER_ACTION + 1] = ( short )read( dis,BYTE, false );
	        }

	        int mmFlag = read( dis,BYTE, false );
	        mechModel[i * EXTEND_PER_MODULE + 0] = ( byte )( ( mmFlag & 0x0F0 ) >> 4 );
	        if ( ( mmFlag & 0xF ) != 0 )
	        {
	    	    for ( int j = 1; j < EXTEND_PER_MECH_MODULE; j ++ )
	    		    mechModel[i * EXTEND_PER_MODULE + j] = ( byte )read( dis,MMT, false );
	        }
        }
    }

	/**
	 * For four-byte reads isUnsigned is ignored.
	 */
	private static int read(DataInputStream dis, int format, boolean isUnsigned)
			throws IOException {
		if (format == BYTE) {
			if (isUnsigned)
				return dis.readUnsignedByte();
			else
				return dis.readByte();
		} else if (format == SHORT) {
			if (isUnsigned)
				return dis.readUnsignedShort();
			else
				return dis.readShort();
		} else {
			return dis.readInt();
		}
	}

	public int getFrame(int actionId, int dstFrameId) {
		// Masking with 0xFF turns a frame index stored as a negative short back into 0..255, so -2
		// becomes 254.
		return ((acts[actionId][dstFrameId * EXTEND_PER_ACTION] & 0xFF));
	}

	/**
	 * Each call counts one tick and moves to the next page once the count reaches the current
	 * page's delay. With a delay of 3, the first two calls return false and the third advances the
	 * page and resets the count. Past the last page, cycle wraps to page 0 and otherwise the page
	 * stays on the last one; both cases return true, and only then is the FRAME_ID slot refreshed.
	 */
	public boolean nextFrame(int[] actions, boolean cycle) {
		actions[DELAY_COUNT]++;

		if (actions[DELAY_COUNT] < acts[actions[ACTION_ID]][(actions[PAGE_ID] << 1)
				+ 1])
			return false;

		actions[PAGE_ID]++;
		boolean isActionOver = false;
		if (actions[PAGE_ID] > frmN[actions[ACTION_ID]] - 1) {
			if (cycle)
				actions[PAGE_ID] = 0;
			else
				actions[PAGE_ID]--;
			isActionOver = true;
		}

		actions[FRAME_ID] = getFrame(actions[ACTION_ID], actions[PAGE_ID]);
		actions[DELAY_COUNT] = 0;
		return isActionOver;
	}

	/**
	 * For each four-short sprite, this looks up its module, combines the sprite's own flip bits
	 * with the whole-frame flips, places the module relative to (x, y), skips it if it lies
	 * outside the clip size, and draws it from imgs[module image].
	 */
	public void drawFrame(GraphicsBase gb, Image[] imgs, int x, int y,
			int frameIndex, boolean isFlipX, boolean isFlipY) {
		short[] sprites = frms[frameIndex];
		int dgflag = 0;
		int clipWidth = gb.g.getClipWidth();
		int clipHeight = gb.g.getClipHeight();
		int modImgId;
		int modX, modY, modW, modH;
		int sptX, sptY;
		boolean flipXs, flipYs, rot;
		int modWInRot;
		int modHInRot;
		int modID;
		int flag;
		for (int i = 0; i < sprites.length; i += EXTEND_PER_SPRITE) {
			modID = sprites[i + 1] * EXTEND_PER_MODULE;
			flag = sprites[i] & 0xff;

			modImgId = mods[modID];
			modX = mods[modID + 1];
			modY = mods[modID + 2];
			modW = mods[modID + 3];
			modH = mods[modID + 4];

			// Sprite flag bits are 0x01 for a flip in X, 0x02 for a flip in Y and 0x04 for
			// rotation; XOR with the frame flip means a flipped sprite in a flipped frame is drawn
			// unflipped.
			flipXs = isFlipX ^ ((flag & 0x01) != 0x00);
			flipYs = isFlipY ^ ((flag & 0x02) != 0x00);
			rot = (flag & 0x04) != 0x00;

			// Offsets are mirrored when the whole frame is flipped, and subtracting the module's
			// on-screen extent keeps it on the mirrored side. For example, x = 100, offset 10 and
			// width 20 with isFlipX give sptX 90 and then 70, so the module spans 70..90, the
			// mirror of 110..130.
			sptX = isFlipX ? x - sprites[i + 2] : x + sprites[i + 2];
			sptY = isFlipY ? y - sprites[i + 3] : y + sprites[i + 3];
			modWInRot = rot ? modH : modW;
			modHInRot = rot ? modW : modH;
			sptX -= (flipXs ^ rot) ? modWInRot : 0;
			sptY -= flipYs ? modHInRot : 0;
			// Culls against a rectangle from 0,0 to the clip width and height, using the unrotated
			// module size.
			if (!Sprite.intersectRect(sptX, sptY, modW, modH, 0, 0, clipWidth,
					clipHeight))
				continue;

			// Builds the transform code passed to gb.drawRegion: with rotation it is 0x04 plus
			// 0x01 when not flipped in X and 0x02 when flipped in Y; without rotation it is 0x02
			// for an X flip plus 0x01 for a Y flip.
			if (rot)
				dgflag = (flipXs ? 0x00 : 0x01) + (flipYs ? 0x02 : 0x00)
						+ 0x04;
			else
				dgflag = (flipXs ? 0x02 : 0x00) + (flipYs ? 0x01 : 0x00);
			gb.drawRegion(imgs[modImgId], modX, modY, modW, modH, dgflag, sptX,
					sptY, 0);
		}
	}

	/**
	 * The getters return the live arrays, so writes by a caller change this animation.
	 */
	public short[][] getABox() {
		return aBox;
	}

	public short[][] getActs() {
		return acts;
	}

	public short[][] getCBox() {
		return cBox;
	}

	public byte[] getFrmNumber() {
		return frmN;
	}

	public short[][] getFrms() {
		return frms;
	}

	public byte[] getMechModel() {
		return mechModel;
	}

	public short[] getMods() {
		return mods;
	}

	/**
	 * A flip in X mirrors the box about the anchor: left and right swap and are negated, so L =
	 * -10 and R = 20 become L = -20 and R = 10, while top and bottom stay the same.
	 */
	public short getAttBox(int frame, int border, boolean isFlipX) {
		if (isFlipX) {
			if (border == BOX_L)
				return (short) (-aBox[frame][BOX_R]);
			else if (border == BOX_R)
				return (short) (-aBox[frame][BOX_L]);
			else
				return aBox[frame][border];

		} else
			return aBox[frame][border];
	}

	/**
	 * Mirrors the collision box in X the same way getAttBox mirrors the attack box.
	 */
	public short getColBox(int frame, int border, boolean isFlipX) {
		if (isFlipX) {
			if (border == BOX_L)
				return (short) (-cBox[frame][BOX_R]);
			else if (border == BOX_R)
				return (short) (-cBox[frame][BOX_L]);
			else
				return cBox[frame][border];

		} else
			return cBox[frame][border];
	}

}
