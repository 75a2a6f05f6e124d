/*
 * Tests Resource's caching of images, animations and g9i images, and Sound's player lifecycle.
 * indexedPng builds a two-pixel palette PNG and chunk walks its chunks. g9i then splits two such
 * PNGs into a g9i file with one header and one image data block but two palettes. loadG9Image
 * rebuilds a PNG from the palette asked for, and pixel reads the result back. The sound tests call
 * initSound, loadAll, the power switches, play, pauseCurrent and releaseAll in turn, checking the
 * player state after each.
 */
package cn.g9.j2me.util;

import static org.junit.Assert.*;

import java.awt.image.BufferedImage;
import java.awt.image.IndexColorModel;
import java.io.ByteArrayOutputStream;
import java.io.IOException;

import javax.imageio.ImageIO;
import javax.microedition.lcdui.Image;
import javax.microedition.media.Player;

import org.junit.Test;
import org.junit.runner.RunWith;

import cn.g9.j2me.game.Animation;
import cn.g9.j2me.game.AnimationTest;
import emulator.MIDletRunner;
import emulator.TestFiles;

@RunWith(MIDletRunner.class)
public class ResourceTest {

    /** A 2 x 1 PNG with a palette of the given colors, drawn with index 1 then index 0. */
    static byte[] indexedPng(int[] rgb) throws IOException {
        byte[] r = new byte[rgb.length];
        byte[] g = new byte[rgb.length];
        byte[] b = new byte[rgb.length];
        byte[] a = new byte[rgb.length];
        for (int i = 0; i < rgb.length; i++) {
            r[i] = (byte) (rgb[i] >> 16);
            g[i] = (byte) (rgb[i] >> 8);
            b[i] = (byte) rgb[i];
            // Only the last palette entry gets alpha 0, which gives the PNG a tRNS chunk; the
            // pixels use indices 1 and 0 and never the transparent entry.
            a[i] = (byte) (i == rgb.length - 1 ? 0 : 255);
        }
        BufferedImage img = new BufferedImage(2, 1, BufferedImage.TYPE_BYTE_INDEXED,
                new IndexColorModel(8, rgb.length, r, g, b, a));
        // Pixel 0 takes index 1 and pixel 1 takes index 0, so a palette change shows at both
        // pixels.
        img.getRaster().setSample(0, 0, 0, 1);
        img.getRaster().setSample(1, 0, 0, 0);
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        ImageIO.write(img, "png", png);
        return png.toByteArray();
    }

    /** Offset of the chunk of this type in a PNG, at its length field. */
    static int chunk(byte[] png, String type) {
        // Chunks begin after the 8-byte PNG signature, and each is a 4-byte length, a 4-byte type,
        // the data and a 4-byte CRC, hence the step of 12 plus the length.
        int at = 8;
        while (!new String(png, at + 4, 4).equals(type)) {
            at += 12 + Utils.assembleInt(png, at);
        }
        return at;
    }

    static int pixel(Image img, int x) {
        int[] argb = new int[1];
        img.getRGB(argb, 0, 1, x, 0, 1, 1);
        return argb[0];
    }

    /** A g9i file holding the PNG's header, two palettes of the same size, tRNS and data. */
    static String g9i(byte[] first, byte[] second) throws IOException {
        int plte = chunk(first, "PLTE");
        int trns = chunk(first, "tRNS");
        int idat = chunk(first, "IDAT");
        // PLTE, tRNS and IDAT are expected in that order, so each chunk's full length, CRC
        // included, is the gap to the next chunk.
        int plteLength = trns - plte;
        int trnsLength = idat - trns;
        TestFiles f = new TestFiles();
        // The layout is the byte 2, the PNG length, the PLTE offset, the PLTE and tRNS lengths,
        // tRNS, both PLTE chunks, the header bytes before PLTE, then the length of everything from
        // IDAT on and those bytes.
        f.out.writeByte(2);
        f.out.writeInt(first.length);
        f.out.writeInt(plte);
        f.out.writeShort(plteLength);
        f.out.writeShort(trnsLength);
        f.out.write(first, trns, trnsLength);
        f.out.write(first, plte, plteLength);
        // The second palette is cut at the first PNG's PLTE length, so both palettes must hold the
        // same number of colors.
        f.out.write(second, chunk(second, "PLTE"), plteLength);
        f.out.write(first, 0, plte);
        f.out.writeInt(first.length - idat);
        f.out.write(first, idat, first.length - idat);
        return f.save("/data/tile.g9i");
    }

    @Test
    public void resourcesLoadOnceAndStayCachedUntilReleased() throws Exception {
        Image bg = Resource.loadImage("/logo/bg.png");
        assertNotNull(bg);
        // A second load returns the cached instance rather than a new image.
        assertSame(bg, Resource.loadImage("/logo/bg.png"));
        assertSame(bg, Resource.getImage("/logo/bg.png"));
        Resource.release("/logo/bg.png");
        assertNull(Resource.getImage("/logo/bg.png"));
        // A missing file gives null and leaves nothing cached under its path.
        assertNull(Resource.loadImage("/data/none.png"));
        assertNull(Resource.getImage("/data/none.png"));

        TestFiles f = new TestFiles();
        f.out.write(AnimationTest.anim(false));
        String path = f.save("/data/hero.anim");
        // The file holds AnimationTest's animation bytes; the animation records its path in file
        // and is cached under that path.
        Animation anim = Resource.loadAnim(path);
        assertEquals(path, anim.file);
        assertSame(anim, Resource.getAnim(path));

        // g9i: the palette asked for is put into the PNG; the last entry is transparent.
        String tile = g9i(indexedPng(new int[]{0xff0000, 0x00ff00, 0}), indexedPng(new int[]{0x0000ff, 0xffff00, 0}));
        Image second = Resource.loadG9Image(tile, 1);
        // Palette 1 is blue, yellow and transparent, so pixel 0 (index 1) reads opaque yellow and
        // pixel 1 (index 0) opaque blue.
        assertEquals(0xffffff00, pixel(second, 0));
        assertEquals(0xff0000ff, pixel(second, 1));
        // Emptying the cache makes the next load of the same path build its image again, now with
        // palette 0 (green, red).
        Resource.releaseAll();
        Image first = Resource.loadG9Image(tile, 0);
        assertEquals(0xff00ff00, pixel(first, 0));
        assertEquals(0xffff0000, pixel(first, 1));
        Resource.releaseAll();
    }

    @Test
    public void playingBeforeAnySoundIsLoadedDoesNothing() {
        // With no sounds set, play must do nothing and leave no current player (-1).
        Sound.sounds = null;
        Sound.play(0, 1);
        assertEquals(-1, Sound.getCurrentPlayerID());
    }

    @Test
    public void aSoundPlaysOnlyWhenSoundIsOnAndIsFreedOnRelease() {
        Sound.initSound(new String[]{"/logo/sound1.mid"}, true, true);
        Sound.loadAll();
        Player player = Sound.getSounds()[0];
        // loadAll leaves the player realized but not started.
        assertEquals(Player.REALIZED, player.getState());

        Sound.setColsePower();
        // With the power off, play leaves the player realized; after setOpenPower the same call
        // starts it and makes 0 the current id.
        Sound.play(0, 1);
        assertEquals(Player.REALIZED, player.getState());
        Sound.setOpenPower();
        Sound.play(0, 1);
        assertEquals(Player.STARTED, player.getState());
        assertEquals(0, Sound.getCurrentPlayerID());

        Sound.pauseCurrent();//stopped, then its resources freed
        assertEquals(Player.REALIZED, player.getState());
        Sound.play(0, 1);
        Sound.releaseAll();
        // releaseAll closes the player, clears its slot and resets the current id to -1.
        assertEquals(Player.CLOSED, player.getState());
        assertNull(Sound.getSounds()[0]);
        assertEquals(-1, Sound.getCurrentPlayerID());
        // The power is switched off again because Sound's state is static and would carry into
        // other tests.
        Sound.setColsePower();
    }
}
