package cn.g9.j2me.game;

import static org.junit.Assert.*;

import java.io.ByteArrayInputStream;
import java.io.DataInputStream;
import java.io.IOException;

import javax.microedition.lcdui.Image;

import org.junit.Test;
import org.junit.runner.RunWith;

import caller.MapScreen;
import emulator.MIDletRunner;
import emulator.TestFiles;

@RunWith(MIDletRunner.class)
public class BackgroundTest {

    /** Cell (col, row) holds tile (5 * col + 3 * row) % 16, mirrored where col + row is a multiple of 4. */
    static int cell(int col, int row) {
        return (5 * col + 3 * row) % 16 + 1 | ((col + row) % 4 == 0 ? 0x2000 : 0);
    }

    /** Pixel (x, y) of tile t: red t * 16, green x * 16, blue y * 16, so a wrong tile, mirror or shift shows. */
    static int pixel(int t, int x, int y) {
        return t << 20 | x << 12 | y << 4;
    }

    static int mapPixel(int x, int y) {
        int cell = cell(x / 16, y / 16);
        return pixel((cell & 0xfff) - 1, (cell & 0x2000) != 0 ? 15 - x % 16 : x % 16, y % 16);
    }

    /**
     * Two 20 x 15 layers of 16 x 16 tiles, the 16 tiles in one 64 x 64 image; layer 1, the last,
     * is empty and not drawn.
     */
    static Background load(boolean buffered, int cameraWidth, int cameraHeight) throws IOException {
        TestFiles f = new TestFiles();
        f.out.writeByte(2);
        for (int layer = 0; layer < 2; layer++) {
            f.out.writeShort(20);
            f.out.writeShort(15);
            f.out.writeByte(16);
            f.out.writeByte(16);
            for (int row = 0; row < 15; row++) {
                for (int col = 0; col < 20; col++) {
                    f.out.writeShort(layer == 0 ? cell(col, row) : 0);
                }
            }
        }
        int[] tiles = new int[64 * 64];
        for (int i = 0; i < tiles.length; i++) {
            int x = i % 64;
            int y = i / 64;
            tiles[i] = 0xff000000 | pixel(y / 16 * 4 + x / 16, x % 16, y % 16);
        }
        Background bg = new Background(new CanvasBaseTest.Keys(), buffered);
        bg.loadData(new DataInputStream(new ByteArrayInputStream(f.toByteArray())));
        bg.setTileImages(new Image[] {Image.createRGBImage(tiles, 64, 64, true)});
        bg.init(cameraWidth, cameraHeight);
        return bg;
    }

    /** Moves the camera along path and checks each screen against the map. */
    static void assertShowsTheMap(Background bg, int width, int height, int[][] path) {
        for (int c = 0; c < path.length; c++) {
            int cx = path[c][0];
            int cy = path[c][1];
            int[] screen = MapScreen.draw(bg, cx, cy, width, height);
            for (int i = 0; i < screen.length; i++) {
                int x = i % width;
                int y = i / width;
                assertEquals("camera " + cx + "," + cy + " at " + x + "," + y, mapPixel(cx + x, cy + y), screen[i] & 0xffffff);
            }
        }
    }

    @Test
    public void theBufferedMapFollowsTheCameraAsItScrolls() throws IOException {
        assertShowsTheMap(load(true, 64, 48), 64, 48, new int[][] {{0, 0}, {5, 3}, {21, 19}, {13, 9}, {8, 16}, {250, 190}, {240, 180}});
    }

    @Test
    public void bigJumpsLeftOrUpShowTheMap() throws IOException {
        assertShowsTheMap(load(true, 64, 48), 64, 48, new int[][] {{250, 190}, {0, 0}, {250, 100}, {0, 100}, {100, 190}, {100, 0}});
    }

    @Test
    public void aCameraOffTheTileSizeShowsTheMap() throws IOException {
        assertShowsTheMap(load(true, 70, 50), 70, 50, new int[][] {{90, 40}, {85, 38}, {60, 20}, {123, 77}});
    }

    @Test
    public void theUnbufferedMapMatchesTheBufferedOne() throws IOException {
        // The screen is a tile larger than the camera each way; the map stays inside the camera.
        int[][] path = {{0, 0}, {37, 21}, {250, 190}};
        int[][] buffered = new int[path.length][];
        Background bg = load(true, 64, 48);
        for (int c = 0; c < path.length; c++) {
            buffered[c] = MapScreen.draw(bg, path[c][0], path[c][1], 80, 64);
        }
        bg = load(false, 64, 48);
        for (int c = 0; c < path.length; c++) {
            assertArrayEquals(buffered[c], MapScreen.draw(bg, path[c][0], path[c][1], 80, 64));
        }
    }
}
