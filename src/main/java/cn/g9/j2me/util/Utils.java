/*
 * Static helpers for a Nokia-based J2ME game: moving images to and from ARGB pixel arrays,
 * recoloring PNG palettes in raw file bytes, sorting, random numbers, circle–rectangle hit tests
 * and 2x image enlargement. The palette recoloring uses assembleInt to read big-endian chunk
 * lengths and pixelConvert as its CRC-32 step. It then rewrites the PLTE checksum so the changed
 * bytes still decode as a valid PNG. The shared random field is the only state, seeded once from
 * the clock.
 */
package cn.g9.j2me.util;

import com.nokia.mid.ui.DirectGraphics;
import com.nokia.mid.ui.DirectUtils;

import java.util.Random;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

// CSOFF: BooleanExpressionComplexityCheck
// CSOFF: MagicNumberCheck
/**
 * 工具类.
 */
public class Utils {
    /**
     * Draws the source onto a blank DirectUtils image whose fill color 0x0 is fully transparent
     * ARGB, then reads it back as 8888 ARGB, so alpha is kept in the returned row-major array of w
     * * h ints.
     */
    public static int[] getRGB(Image srcImg) {
        int w = srcImg.getWidth();
        int h = srcImg.getHeight();
        int[] pixels = new int[w * h];

        Image img = DirectUtils.createImage(w, h, 0x0);
        Graphics g = img.getGraphics();
        DirectGraphics dg = DirectUtils.getDirectGraphics(g);
        dg.drawImage(srcImg, 0, 0, 0, 0);
        dg.getPixels(pixels, 0, w, 0, 0, w, h, DirectGraphics.TYPE_INT_8888_ARGB);

        return pixels;
    }

    /**
     * Inverse of getRGB: pixels must hold at least width * height ARGB ints in row-major order,
     * and the true flag makes the alpha channel take effect.
     */
    public static Image createImg(int[] pixels, int width, int height) {
        Image img = DirectUtils.createImage(width, height, 0x0);
        Graphics g = img.getGraphics();
        DirectGraphics dg = DirectUtils.getDirectGraphics(g);
        dg.drawPixels(pixels, true, 0, width, 0, 0, width, height, 0, DirectGraphics.TYPE_INT_8888_ARGB);

        return img;
    }

    /**
     * Left-pads Integer.toBinaryString to 32 digits, e.g. 5 gives "101" plus 29 leading zeros;
     * negative values already have 32 digits and get no padding.
     */
    public static final String getBinaryString(int value) {
        StringBuffer sb = new StringBuffer(Integer.toBinaryString(value));
        int sbLen = sb.length();
        for (int i = 0; i < (32 - sbLen); i++) {
            sb.insert(0, '0');
        }
        return sb.toString();
    }

    /**
     * colors holds pairs {old0, new0, old1, new1, ...} as 0xRRGGBB; imgData is a whole PNG file,
     * edited in place.
     */
    public static void replaceColor(byte[] imgData, int[] colors) {
        try {
            /**
             * 在文件中找到PLTE的位置，加载的文件可能不同，所以是动态查找的
             */
            int paletteDataStartPos = 8;
            // 调色板数据长度
            int paletteSize = 0;
            // PNG chunks are length(4) type(4) data CRC(4) after the 8-byte signature, so each
            // skip adds 8 + length + 4. If no PLTE chunk exists, the scan runs past the array and
            // the exception is caught below.
            while (imgData[paletteDataStartPos + 4] != 'P' || imgData[paletteDataStartPos + 5] != 'L'
                    || imgData[paletteDataStartPos + 6] != 'T' || imgData[paletteDataStartPos + 7] != 'E') {
                paletteSize = assembleInt(imgData, paletteDataStartPos);
                paletteDataStartPos += 8 + paletteSize + 4;
            }
            // 读取PLTE块自身的长度
            paletteSize = assembleInt(imgData, paletteDataStartPos);
            // Each palette entry is three bytes, R G B.
            int paletteColors = paletteSize / 3;
            int paletteStart = paletteDataStartPos + 8;
            int CRCOff = paletteDataStartPos + 8 + paletteSize;

            /**
             * 遍历调色板上的颜色，找到与旧颜色相同的块，就替换成新的颜色
             */
            int swapNum = colors.length >> 1;
            for (int swapI = 0; swapI < swapNum; swapI++) {
                // CRC-32 starts from all ones and is inverted at the end.
                int newcolor = ~0;
                // A chunk's CRC covers its type ("PLTE") as well as its data.
                for (int t = paletteDataStartPos + 4; t < paletteStart; t++) {
                    newcolor = pixelConvert(imgData[t], newcolor);
                }
                // NOTES: 遍历调色板，替换颜色
                int oldColors = colors[swapI << 1];
                byte rr = (byte) (oldColors >> 16 & 0xFF);
                byte gg = (byte) (oldColors >> 8 & 0xFF);
                byte bb = (byte) (oldColors & 0xFF);

                for (int i = 0, offset = paletteStart; i < paletteColors; i++, offset += 3) {
                    // All three channels must match exactly, and every matching entry is replaced,
                    // not just the first one.
                    if (rr == imgData[offset] & gg == imgData[offset + 1] & bb == imgData[offset + 2]) {
                        int newColors = colors[(swapI << 1) + 1];
                        imgData[offset] = (byte) (newColors >> 16 & 0xFF);
                        imgData[offset + 1] = (byte) (newColors >> 8 & 0xFF);
                        imgData[offset + 2] = (byte) (newColors & 0xFF);
                    }
                    // The checksum is recomputed over the type and every palette byte on each
                    // pass. It is then written into the 4 bytes right after the palette data, so
                    // later pairs see colors already replaced by earlier ones.
                    newcolor = pixelConvert(imgData[offset], newcolor);
                    newcolor = pixelConvert(imgData[offset + 1], newcolor);
                    newcolor = pixelConvert(imgData[offset + 2], newcolor);
                }
                // Final inversion, then stored big-endian as PNG requires.
                newcolor = ~newcolor;
                // 保存新的CRC
                imgData[CRCOff] = (byte) (newcolor >> 24);
                imgData[CRCOff + 1] = (byte) (newcolor >> 16);
                imgData[CRCOff + 2] = (byte) (newcolor >> 8);
                imgData[CRCOff + 3] = (byte) newcolor;
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Big-endian read of four bytes, e.g. 00 00 00 0C gives 12, as PNG chunk lengths are stored.
     */
    public static int assembleInt(byte[] data, int offset) {
        return (data[offset] & 0xFF) << 24 | (data[offset + 1] & 0xFF) << 16 | (data[offset + 2] & 0xFF) << 8
                | (data[offset + 3] & 0xFF);
    }

    /**
     * One byte of the reflected CRC-32 (polynomial 0xEDB88320) used by PNG: the byte is XORed into
     * the low bits, then eight shift/XOR rounds run.
     */
    public static int pixelConvert(byte pixel, int color) {
        int tmp = pixel & 0xFF;
        color ^= tmp;
        for (int idx = 0; idx < 8; idx++) {
            if ((color & 1) != 0) {
                color = ((color >>> 1) ^ 0xEDB88320);
            } else {
                color >>>= 1;
            }
        }
        return color;
    }

    /**
     * 排序
     * 
     * @param object
     *            排序数据
     * @param saveIndex
     *            原数据位置，前两项都为0时自动填充
     * @param isBig
     *            true为从大到小；false从小到大
     */
    public static void sort(int[] object, int[] saveIndex, boolean isBig) {
        // 排序方法：选择排序
        int len = object.length;
        // Arrays of length 0 or 1 are left untouched, including saveIndex.
        if (len > 1) {
            int temp = object[0];
            int tempIndex = 0;
            // saveIndex must be at least as long as object. Example ascending sort of {3,1,2}:
            // swaps give {1,3,2}/{1,0,2} then {1,2,3}/{1,2,0}, so saveIndex ends with original
            // positions.
            if (saveIndex[0] + saveIndex[1] == 0) {
                for (int i = 0; i < len; i++) {
                    saveIndex[i] = i;
                }
            }
            for (int i = 0; i < len - 1; i++) {
                for (int j = i + 1; j < len; j++) {
                    // 按isBig决定比较方向
                    if (isBig ? object[i] < object[j] : object[i] > object[j]) {
                        // 用temp,tempIndex临时存储要交换的数和它的坐标值
                        temp = object[j];
                        tempIndex = saveIndex[j];
                        // 交换两个数及其坐标值
                        object[j] = object[i];
                        saveIndex[j] = saveIndex[i];
                        object[i] = temp;
                        saveIndex[i] = tempIndex;
                    }
                }
            }
        }
    }

    /** 随机数生成器. */
    public static Random random = new Random(System.currentTimeMillis());

    /**
     * 获取随机数
     * 
     * @param min
     *            最小数包含
     * @param max
     *            最大数包含
     * @return 范围内的随机数
     */
    public static int getRandom(int min, int max) {
        // Unsigned shift drops the sign bit so the modulo is never negative. Example min 3, max 5:
        // the value % 3 gives 0..2, and adding 3 gives 3..5. When max + 1 - min is zero the modulo
        // throws ArithmeticException.
        int iRet = random.nextInt() >>> 1;
        iRet = iRet % (max + 1 - min) + min;
        return iRet;
    }

    public static final boolean isArcRectCollides(int arcX, int arcY, int arcR, int rectX, int rectY, int rectW,
            int rectH) {
        // arcX, arcY is the top-left of the circle's bounding square, so the centre is offset by
        // the radius.
        int arcOx = arcX + arcR;
        int arcOy = arcY + arcR;
        // 矩形四个点到弧中心的距离
        // 四个顶点坐标到圆心的距离
        if ((rectX - arcOx) * (rectX - arcOx) + (rectY - arcOy) * (rectY - arcOy) <= arcR * arcR) {
            return true;
        }
        if ((rectX + rectW - arcOx) * (rectX + rectW - arcOx) + (rectY - arcOy) * (rectY - arcOy) <= arcR * arcR) {
            return true;
        }
        if ((rectX - arcOx) * (rectX - arcOx) + (rectY + rectH - arcOy) * (rectY + rectH - arcOy) <= arcR * arcR) {
            return true;
        }
        if ((rectX + rectW - arcOx) * (rectX + rectW - arcOx) + (rectY + rectH - arcOy) * (rectY + rectH - arcOy) <= arcR
                * arcR) {
            return true;
        }
        // The corner tests miss a circle touching an edge between corners. Example: centre (5,5),
        // r 5, rect x 9, y 0, w 4, h 10: no corner is within 25, but centre y lies in 0..10 and
        // the gap 9 - 5 = 4 ≤ 5.
        int minDisX = 0;
        if (arcOy >= rectY && arcOy <= rectY + rectH) {
            // 圆心在矩形上下范围内，判断到左右边的距离
            if (arcOx < rectX) {
                minDisX = rectX - arcOx;
            } else if (arcOx > rectX + rectW) {
                minDisX = arcOx - rectX - rectW;
            } else {
                // Centre inside the rectangle's horizontal extent as well, so it lies inside the
                // rectangle.
                return true;
            }
            if (minDisX <= arcR) {
                return true;
            }
        }
        int minDisY = 0;
        if (arcOx >= rectX && arcOx <= rectX + rectW) {
            // 圆心在矩形左右范围内，判断到上下边的距离
            if (arcOy < rectY) {
                minDisY = rectY - arcOy;
            } else if (arcOy > rectY + rectH) {
                minDisY = arcOy - rectY - rectH;
            } else {
                return true;
            }
            if (minDisY <= arcR) {
                return true;
            }
        }
        // Reached when no corner is inside the circle and the centre is beyond the radius from
        // every side it faces.
        return false;
    }

    /**
     * 放大图片
     */
    public static Image zoomInImage(Image img) {
        int[] rgbInput = null;
        int[] rgbOutput = null;
        try {
            int width = img.getWidth();
            int height = img.getHeight();
            rgbInput = new int[width * height];
            rgbOutput = new int[(width << 1) * (height << 1)];
            img.getRGB(rgbInput, 0, width, 0, 0, width, height);
            // Nearest-neighbour 2x scaling: k walks the input in order while i, j step by 2 over
            // the output, copying each source pixel into a 2x2 block.
            for (int k = 0, i = 0; i < height << 1; i += 2) {
                for (int j = 0; j < width << 1; j += 2, k++) {
                    rgbOutput[i * (width << 1) + j] = rgbInput[k];
                    rgbOutput[(i + 1) * (width << 1) + j] = rgbInput[k];
                    rgbOutput[i * (width << 1) + j + 1] = rgbInput[k];
                    rgbOutput[(i + 1) * (width << 1) + j + 1] = rgbInput[k];
                }

            }
            // true keeps the alpha channel read by getRGB.
            return Image.createRGBImage(rgbOutput, width << 1, height << 1, true);
        } catch (OutOfMemoryError e) {
            e.printStackTrace();
            // When the buffers cannot be allocated, the unscaled image is returned, so callers
            // cannot assume doubled size.
            return img;
        } finally {
            rgbInput = null;
            rgbOutput = null;
        }
    }
}
