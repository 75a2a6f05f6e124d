/*
 * Stores a content item, title, visibility, position and size as given, plus a pause flag that
 * setPauseRuning writes; there is no other behaviour here.
 */
package cn.g9.j2me.game;

/**
 * 界面框架基类：保存内容项、标题、是否显示、位置与大小，以及暂停运行的标志
 */
public abstract class GameFrameBase {
	protected GameFrameItem item;
	protected String title;
	protected boolean isShow;
	protected int x, y, width, height;
	protected boolean isPauseRuning;

	public GameFrameBase(GameFrameItem gfi, String title, boolean isShow, int x,
			int y, int width, int height) {
		this.item = gfi;
		this.title = title;
		this.isShow = isShow;
		this.x = x;
		this.y = y;
		this.width = width;
		this.height = height;
	}

	public void setPauseRuning(boolean isPause) {
		this.isPauseRuning = isPause;
	}
}
