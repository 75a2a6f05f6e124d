/*
 * Pop-up frame base: the constructor stores the owner frame and calls setPauseRuning(true) on it.
 */
package cn.g9.j2me.game;

/**
 * 弹出对话框界面类
 */
public abstract class DialogBase extends GameFrameBase {
	GameFrameBase owner;

	public DialogBase(GameFrameItem gfi, GameFrameBase owner, String title,
			boolean isShow, int x, int y, int width, int height) {
		super(gfi, title, isShow, x, y, width, height);
		this.owner = owner;
		owner.setPauseRuning(true);
	}
}
