/*
 * Lets Script run game commands, open scripts, and read or write game values.
 */
package cn.g9.j2me.util;

public interface Scriptable {
    void scriptFunction(int id);
    void open(int script_LoadID,boolean script_LoadAll, String script_NextPath,boolean isLastScript);
    void script_setCiden(int index,int num);
    int script_getCiden(int index);
}
