package cn.g9.j2me.util;

import static org.junit.Assert.*;

import java.io.DataOutputStream;
import java.io.IOException;

import org.junit.Test;
import org.junit.runner.RunWith;

import emulator.MIDletRunner;
import emulator.TestFiles;

@RunWith(MIDletRunner.class)
public class ScriptTest implements Scriptable {
    static final int ID = Script.TOKEN_IDENTIFIER;
    static final int VAR = Script.TOKEN_IDENTIFER_VAR;
    static final int GAME = Script.TOKEN_CIDEN_IDENTIFER;
    static final int INT = Script.TOKEN_INTEGER;
    static final int OP = Script.TOKEN_OSYMBOL;

    StringBuffer calls = new StringBuffer();

    public void scriptFunction(int id) {
        calls.append("f").append(id).append(' ');
    }

    public void open(int loadId, boolean loadAll, String nextPath, boolean isLastScript) {
        calls.append("open ");
    }

    public void script_setCiden(int index, int num) {
        calls.append("set").append(index).append('=').append(num).append(' ');
    }

    public int script_getCiden(int index) {
        calls.append("get").append(index).append(' ');
        return 0;
    }

    /** Each instruction is token, value pairs; the first pair is the instruction id. */
    static void function(DataOutputStream out, int[][] instructions) throws IOException {
        out.writeShort(instructions.length);
        for (int i = 0; i < instructions.length; i++) {
            out.writeByte(instructions[i].length / 2);
            for (int j = 0; j < instructions[i].length; j += 2) {
                out.writeByte(instructions[i][j]);
                out.writeShort(instructions[i][j + 1]);
            }
        }
    }

    static String script() throws IOException {
        TestFiles f = new TestFiles();
        DataOutputStream out = f.out;
        out.writeShort(2);//variables
        out.writeShort(0);
        out.writeShort(0);
        out.writeShort(3);//functions
        function(out, new int[][]{//0 runs first
            {ID, Script.ID_SETVAR, VAR, 0, INT, 7, INT, 2, OP, Script.T_ASYMBOL_PLUS},
            {ID, Script.ID_CALL, INT, 2},
            {ID, Script.ID_IF, VAR, 0, INT, 9, OP, Script.T_OSYMBOL_EQ, OP, 0, INT, 4},
            {ID, 100},
            {ID, Script.ID_IF, GAME, 5, INT, 0, OP, Script.T_OSYMBOL_GT, OP, 0, INT, 6},
            {ID, 101},
            {ID, 102},
            {ID, Script.ID_GOTO, INT, 8},
            {ID, 103},
            {ID, Script.ID_SETVAR, GAME, 4, VAR, 1}});
        function(out, new int[][]{//1 then runs once a run()
            {ID, 104},
            {ID, Script.ID_SLEEP, INT, 2},
            {ID, 105}});
        function(out, new int[][]{//2 is called
            {ID, Script.ID_SETVAR, VAR, 1, VAR, 0, INT, 2, OP, Script.T_ASYMBOL_STAR},
            {ID, Script.ID_RETURN}});
        out.writeShort(0);//strings
        return f.save("/data/test.script");
    }

    @Test
    public void aScriptBranchesCallsSetsVariablesAndSleeps() throws IOException {
        Script script = new Script(this);
        script.loadData(script(), true);
        assertEquals("", calls.toString());

        script.run();
        assertEquals(9, script.var[0]);
        assertEquals(18, script.var[1]);
        assertEquals("f100 get5 set4=18 ", calls.toString());

        calls.setLength(0);
        script.run();
        assertEquals("f104 ", calls.toString());
        script.run();
        assertEquals("f104 ", calls.toString());
        script.run();
        assertEquals("f104 f105 ", calls.toString());
        script.run();
        assertEquals("f104 f105 f104 ", calls.toString());
    }
}
