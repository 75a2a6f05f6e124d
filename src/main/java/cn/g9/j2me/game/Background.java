/*
 * Loads a layered tile map and draws the part of it under a camera, either straight onto the
 * screen or through an off-screen buffer that wraps around. The calls must come in order:
 * loadData, setTileImages, init, then drawMap each frame, with releaseMap dropping the data. Most
 * map state is static, so every instance shares one map, one buffer and one mode. In buffered
 * mode, drawMap redraws only the tile columns and rows that newly enter view, then copies the
 * buffer to the screen in up to four pieces.
 */
package cn.g9.j2me.game;

import cn.g9.j2me.util.Debug;

import java.io.DataInputStream;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public class Background
{

	/**
	 * Supplies the GraphicsBase wrapper for whichever Graphics drawArea currently targets.
	 */
	private CanvasBase cb;

	/**
	 * Static but set by each constructor, so the most recently built Background sets the mode for
	 * all of them.
	 */
	static boolean isUseBuf;

	/**
	 * Indexed as [layer][row][column].
	 */
	static short[][][] mapData;
	static Image[] imgTiles;
	static byte[] layersTileColByImage;

	static boolean isFirstPaint;

	static int layerCount;
	short[] layersRow;
	short[] layersCol;
	static byte[] layersTileW;
	static byte[] layersTileH;

	static Image imgMapBuf;
	static Graphics gMapBuf;
	static GraphicsBase gbMapBuf;

	static int mapBufWidth, mapBufHeight;
	static int mapRow;
	static int mapCol;
	static int tileWidth;
	static int tileHeight;
	static int mapWidht;
	static int mapHeight;
	static int mapDrawRow;
	static int mapDrawCol;
	static int mapDrawWidth;
	static int mapDrawHeight;
	static int CameraWidth;
	static int CameraHeight;

	public int cameraOffseX;
	public int cameraOffseY;

	/**
	 * First and last tile column (privTX0, privTX1) and first and last tile row (privTY0, privTY1)
	 * already drawn into the buffer.
	 */
	static int privTX0;
	static int privTX1;
	static int privTY0;
	static int privTY1;

	public Background( CanvasBase cb, boolean b )
	{
		this.cb = cb;
		isUseBuf = b;
	}

	/**
	 * Reads a layer count, then for each layer its columns, rows, tile width and tile height as
	 * signed values, followed by rows * cols shorts in row-major order. Any exception is reported
	 * through Debug.println and leaves the arrays partly filled.
	 */
	public void loadData( DataInputStream dis )
	{
		try
		{
			layerCount = dis.readUnsignedByte();
			layersRow = new short[layerCount];
			layersCol = new short[layerCount];
			layersTileW = new byte[layerCount];
			layersTileH = new byte[layerCount];

			mapData = new short[layerCount][][];
			for ( int i = 0; i < layerCount; i++ )
			{
				layersCol[i] = dis.readShort();
				layersRow[i] = dis.readShort();
				layersTileW[i] = dis.readByte();
				layersTileH[i] = dis.readByte();
				mapData[i] = new short[layersRow[i]][layersCol[i]];
				for ( int j = 0; j < layersRow[i]; j++ )
				{
					for ( int k = 0; k < layersCol[i]; k++ )
					{
						mapData[i][j][k] = dis.readShort();
					}
				}
			}

			dis.close();
			dis = null;
			System.gc();
		}
		catch ( Exception e )
		{
			Debug.println( e, "plfd" );
		}
	}

	/**
	 * imgs holds one tile image per layer; each image's tiles sit in rows of its width over that
	 * layer's tile width.
	 */
	public void setTileImages( Image[] imgs )
	{
		imgTiles = imgs;
		layersTileColByImage = new byte[imgs.length];
		for ( int i = 0; i < imgs.length; i++ )
		{
			// A 128-pixel-wide image with 16-pixel tiles gives 8 tiles per image row; loadData
			// must already have set layersTileW.
			layersTileColByImage[i] = ( byte ) ( imgs[i].getWidth() / layersTileW[i] );
		}
	}

	/**
	 * The map size and tile size are taken from layer 0 only.
	 */
	public void init( int cameraWidth, int cameraHeight )
	{
		mapRow = layersRow[0];
		mapCol = layersCol[0];
		tileWidth = layersTileW[0];
		tileHeight = layersTileH[0];
		mapWidht = mapCol * tileWidth;
		mapHeight = mapRow * tileHeight;

		CameraWidth = cameraWidth;
		CameraHeight = cameraHeight;
		// The buffer is a multiple of the tile size and at least one tile larger than the camera.
		// Camera 176 with tile 16 gives 192; camera 170 gives (170 + 15) / 16 * 16 + 16 = 192.
		mapBufWidth = (cameraWidth + tileWidth - 1) / tileWidth * tileWidth + tileWidth;
		mapBufHeight = (cameraHeight + tileHeight - 1) / tileHeight * tileHeight + tileHeight;

		// Number of tile rows and columns the wrap-around buffer holds; 192 / 16 gives 12.
		mapDrawRow = mapBufHeight / tileHeight;
		mapDrawCol = mapBufWidth / tileWidth;

		if ( isUseBuf )
		{
			imgMapBuf = Image.createImage( mapBufWidth, mapBufHeight );
			gMapBuf = imgMapBuf.getGraphics();
		}

		isFirstPaint = true;

	}

	void releaseMap()
	{
		mapData = null;
		imgTiles = null;
		layersRow = null;
		layersCol = null;
		layersTileW = null;
		layersTileH = null;
		imgMapBuf = null;
		gMapBuf = null;
		gbMapBuf = null;
		System.gc();
	}

	public void drawMap( GraphicsBase gb, Graphics g, int cameraX, int cameraY )
	{
		// Despite their names, x0 and y0 are the first and last visible tile columns, and x1 and
		// y1 are the first and last visible tile rows. For cameraX 40, width 176 and tile 16, the
		// columns are 2 to 13.
		int x0 = cameraX / tileWidth;
		int y0 = ( cameraX + CameraWidth ) / tileWidth;
		int x1 = cameraY / tileHeight;
		int y1 = ( cameraY + CameraHeight ) / tileHeight;

		if ( isUseBuf )
		{
			if ( isFirstPaint )
			{
				privTX0 = x0;
				privTX1 = y0;
				privTY0 = x1;
				privTY1 = y1;
				drawArea( privTX0, privTY0, privTX1, privTY1 );
				isFirstPaint = false;
			}
			else
			{
				// When the column range changes, only the columns that entered view are drawn:
				// moving right draws from the old last column + 1 to the new last, and moving left
				// draws from the new first column up to the old first column - 1. These overwrite
				// buffer slots that wrapped out of view.
				if ( x0 != privTX0 || y0 != privTX1 )
				{
					if ( y0 > privTX1 )
					{
						drawArea( privTX1 + 1, x1, y0, y1 );
					}
					else
					{
						drawArea( x0, x1, Math.min( privTX0 - 1, y0 ), y1 );
					}
					privTX0 = x0;
					privTX1 = y0;
				}

				// Rows are updated the same way, drawn across the new column range.
				if ( x1 != privTY0 || y1 != privTY1 )
				{
					if ( y1 > privTY1 )
					{
						drawArea( x0, privTY1 + 1, y0, y1 );
					}
					else
					{
						drawArea( x0, x1, y0, Math.min( privTY0 - 1, y1 ) );
					}
					privTY0 = x1;
					privTY1 = y1;
				}
			}

			// positions inside the wrap-around buffer
			x0 = cameraX % mapBufWidth;
			y0 = cameraY % mapBufHeight;
			x1 = ( cameraX + CameraWidth ) % mapBufWidth;
			y1 = ( cameraY + CameraHeight ) % mapBufHeight;

			// Each axis either fits inside the buffer or wraps past its edge. With mapBufWidth
			// 192, cameraX 100 and width 176, x0 is 100 and x1 is 84, so a 92-wide piece from
			// buffer x 100 lands at screen x 0 and an 84-wide piece from buffer x 0 lands at
			// screen x 92.
			if ( x1 > x0 )
			{
				if ( y1 > y0 )
				{
					gb.drawRegion( imgMapBuf, x0, y0, CameraWidth, CameraHeight, 0, 0, 0,
							Graphics.LEFT | Graphics.TOP );
				}
				else
				{
					gb.drawRegion( imgMapBuf, x0, y0, CameraWidth, CameraHeight - y1, 0, 0, 0,
							Graphics.LEFT | Graphics.TOP );
					gb.drawRegion( imgMapBuf, x0, 0, CameraWidth, y1, 0, 0, 0 + CameraHeight - y1,
							Graphics.LEFT | Graphics.TOP );
				}
			}
			else
			{
				if ( y1 > y0 )
				{
					gb.drawRegion( imgMapBuf, x0, y0, CameraWidth - x1, CameraHeight, 0, 0, 0,
							Graphics.LEFT | Graphics.TOP );
					gb.drawRegion( imgMapBuf, 0, y0, x1, CameraHeight, 0, 0 + CameraWidth - x1, 0,
							Graphics.LEFT | Graphics.TOP );
				}
				else
				{
					gb.drawRegion( imgMapBuf, x0, y0, CameraWidth - x1, CameraHeight - y1, 0, 0, 0,
							Graphics.LEFT | Graphics.TOP );
					gb.drawRegion( imgMapBuf, x0, 0, CameraWidth - x1, y1, 0, 0, 0 + CameraHeight
							- y1, Graphics.LEFT | Graphics.TOP );
					gb.drawRegion( imgMapBuf, 0, y0, x1, CameraHeight - y1, 0, 0 + CameraWidth - x1,
							0, Graphics.LEFT | Graphics.TOP );
					gb.drawRegion( imgMapBuf, 0, 0, x1, y1, 0, 0 + CameraWidth - x1, 0
							+ CameraHeight - y1, Graphics.LEFT | Graphics.TOP );
				}
			}
		}
		else
		{
			// Unbuffered, the visible tiles go straight onto g, shifted by the camera position.
			gMapBuf = g;
			// The clip is limited to the camera area, and the translation makes map pixel
			// coordinates land on screen; translating back keeps later drawing unshifted.
			g.clipRect( 0, 0, CameraWidth, CameraHeight );
			g.translate( -cameraX, -cameraY );
			drawArea( x0, x1, y0, y1 );
			g.translate( cameraX, cameraY );
		}

		// Leaves the clip at the camera width and a height 20 pixels taller than the camera.
		g.setClip( 0, 0, CameraWidth, CameraHeight + 20 );
	}

	/**
	 * Draws the tile range, clamped to the map bounds, into gMapBuf, which is the buffer or the
	 * screen depending on the mode, through a GraphicsBase fetched for it on each call.
	 */
	private void drawArea( int colBen, int rowBen, int colEnd, int rowEnd )
	{
		gbMapBuf = cb.getGraphicsBase( gMapBuf );

		if ( rowBen < 0 )
			rowBen = 0;
		if ( rowEnd >= mapRow )
			rowEnd = mapRow - 1;
		if ( colBen < 0 )
			colBen = 0;
		if ( colEnd >= mapCol )
			colEnd = mapCol - 1;

		gMapBuf.setColor( 0 );
		// The loop stops at layerCount - 1, so every layer but the last is drawn.
		for ( int layer = 0; layer < layerCount - 1; layer++ )
		{
			for ( int i = rowBen; i <= rowEnd; i++ )
			{
				for ( int j = colBen; j <= colEnd; j++ )
				{
					// low 12 bits: tile index + 1, high 4 bits: transform
					int id = ( mapData[layer][i][j] & 0xFFF ) - 1;
					int trans = ( mapData[layer][i][j] & 0xF000 ) >> 12;

					// In buffered mode, tiles wrap by buffer size: with 12 buffer columns, map
					// column 13 goes to buffer x 16.
					int x = isUseBuf ? ( j % mapDrawCol ) * tileWidth : j * tileWidth;
					int y = isUseBuf ? ( i % mapDrawRow ) * tileHeight : i * tileHeight;
					// Source position of the tile in its layer image: with 8 tiles per row, id 10
					// comes from 32,16. The position is computed for empty cells too but used only
					// when id >= 0.
					int clipX = ( id % layersTileColByImage[layer] ) * tileWidth;
					int clipY = ( id / layersTileColByImage[layer] ) * tileHeight;

					if ( id >= 0 )
						gbMapBuf.drawRegion( imgTiles[layer], clipX, clipY, tileWidth, tileHeight,
								trans, x, y, 0 );
				}
			}
		}

	}

}
