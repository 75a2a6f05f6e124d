package cn.g9.j2me.game;

import static org.junit.Assert.*;

import java.io.ByteArrayInputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import org.junit.Test;
import org.junit.runner.RunWith;

import emulator.MIDletRunner;
import emulator.TestFiles;

@RunWith(MIDletRunner.class)
public class BackgroundTest {
    static final int[] COLORS = {0xff0000, 0x00ff00, 0x0000ff};

    /** Two 10 x 6 layers of 8 x 8 tiles; layer 0 holds tile (col + row) % 3, layer 1 is not drawn. */
    static DataInputStream map() throws IOException {
        TestFiles f = new TestFiles();
        DataOutputStream out = f.out;
        out.writeByte(2);
        for (int layer = 0; layer < 2; layer++) {
            out.writeShort(10);
            out.writeShort(6);
            out.writeByte(8);
            out.writeByte(8);
            for (int row = 0; row < 6; row++) {
                for (int col = 0; col < 10; col++) {
                    out.writeShort(layer == 0 ? (col + row) % 3 + 1 : 0);
                }
            }
        }
        return new DataInputStream(new ByteArrayInputStream(f.toByteArray()));
    }

    /** Three 8 x 8 tiles in one row. */
    static Image tiles() {
        int[] argb = new int[24 * 8];
        for (int i = 0; i < argb.length; i++) {
            argb[i] = 0xff000000 | COLORS[i % 24 / 8];
        }
        return Image.createRGBImage(argb, 24, 8, true);
    }

    @Test
    public void theBufferedMapFollowsTheCameraAsItScrolls() throws IOException {
        Background bg = new Background(new CanvasBaseTest.Keys(), true);
        bg.loadData(map());
        bg.init(24, 16);
        bg.setTileImages(new Image[]{tiles()});
        Image screen = Image.createImage(24, 16);
        Graphics g = screen.getGraphics();
        GraphicsBase gb = new RegionGraphics(g);
        int[] argb = new int[24 * 16];
        int[][] cameras = {{0, 0}, {5, 3}, {13, 9}, {8, 16}, {30, 32}, {56, 32}, {2, 1}};
        for (int c = 0; c < cameras.length; c++) {
            int cx = cameras[c][0];
            int cy = cameras[c][1];
            g.setClip(0, 0, 24, 16);
            bg.drawMap(gb, g, cx, cy);
            screen.getRGB(argb, 0, 24, 0, 0, 24, 16);
            for (int y = 0; y < 16; y++) {
                for (int x = 0; x < 24; x++) {
                    int tile = ((cx + x) / 8 + (cy + y) / 8) % 3;
                    assertEquals("camera " + cx + "," + cy + " at " + x + "," + y, COLORS[tile], argb[y * 24 + x] & 0xffffff);
                }
            }
        }
    }
}
