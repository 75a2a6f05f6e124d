package cn.g9.j2me.game;

/**
 * 界面中的内容项，由 GameFrameBase 持有
 */
public interface GameFrameItem {
}
