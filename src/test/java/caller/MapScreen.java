package caller;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import cn.g9.j2me.game.Background;
import cn.g9.j2me.game.RegionGraphics;

/**
 * A caller outside cn.g9.j2me.game, as a game's canvas is: draws the map at a camera position onto
 * a white screen of the given size and returns the screen's pixels.
 */
public class MapScreen {
    public static int[] draw(Background bg, int cameraX, int cameraY, int width, int height) {
        Image screen = Image.createImage(width, height);
        Graphics g = screen.getGraphics();
        bg.drawMap(new RegionGraphics(g), g, cameraX, cameraY);
        int[] argb = new int[width * height];
        screen.getRGB(argb, 0, width, 0, 0, width, height);
        return argb;
    }
}
