package cn.g9.j2me.game;

/**
 * 监听动作触发
 * eventID 抛出哪个解发ID
 */ 
public interface UIListener {
	/**
	 * Receives the object that raised the event and the event ID it chose.
	 */
	void UIEvent(Object sender,int eventId);
}
