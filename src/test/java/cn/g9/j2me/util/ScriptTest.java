/*
 * Tests Script's interpreter with this class as its Scriptable host. Each host callback appends a
 * token to calls, so a test compares the trace of function ids, game-variable reads and writes,
 * and opens. save writes a script file holding two variables, functions made of token/value
 * instructions and a string table. runOnce loads such a file as a new game and runs it once. The
 * first run() runs function 0, and later run() calls run function 1, so the tests count run()
 * calls to check SLEEP.
 */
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
    static final int STRING = Script.TOKEN_STRING;

    /**
     * The trace of host calls, each entry ending in a space.
     */
    StringBuffer calls = new StringBuffer();
    Script script = new Script(this);

    public void scriptFunction(int id) {
        calls.append("f").append(id).append(' ');
    }

    /** Loads the next script, as a new game when loadAll is set. */
    public void open(int loadId, boolean loadAll, String nextPath, boolean isLastScript) {
        // open is logged before loading, so the trace shows it ahead of the new script's calls.
        calls.append("open ");
        script.loadData(nextPath, loadAll);
    }

    public void script_setCiden(int index, int num) {
        calls.append("set").append(index).append('=').append(num).append(' ');
    }

    public int script_getCiden(int index) {
        calls.append("get").append(index).append(' ');
        // Every game variable reads as 0, so conditions on game variables compare 0.
        return 0;
    }

    /**
     * Writes a script of two zero variables, the functions and the strings to path. Each
     * instruction is token, value pairs; the first pair is the instruction id.
     */
    static String save(String path, int[][][] functions, String... strings) throws IOException {
        TestFiles f = new TestFiles();
        DataOutputStream out = f.out;
        // The header is a variable count of 2 followed by two initial values of 0.
        out.writeShort(2);
        out.writeShort(0);
        out.writeShort(0);
        out.writeShort(functions.length);
        for (int fun = 0; fun < functions.length; fun++) {
            int[][] instructions = functions[fun];
            out.writeShort(instructions.length);
            for (int i = 0; i < instructions.length; i++) {
                // The pair count is one byte, and each pair is a token byte and a 16-bit value, so
                // values must fit in a short.
                out.writeByte(instructions[i].length / 2);
                for (int j = 0; j < instructions[i].length; j += 2) {
                    out.writeByte(instructions[i][j]);
                    out.writeShort(instructions[i][j + 1]);
                }
            }
        }
        out.writeShort(strings.length);
        for (int i = 0; i < strings.length; i++) {
            // Each string is its length followed by its chars in UTF-16.
            out.writeShort(strings[i].length());
            out.writeChars(strings[i]);
        }
        return f.save(path);
    }

    /**
     * Loads a new game of function 0, an empty function 1 (run once 0 ends) and function 2, and
     * runs it once. String 0, the path a LOAD names, is /data/next.script.
     */
    String runOnce(int[][] function0, int[]... function2) throws IOException {
        // Function 1 is left empty, so later run() calls add nothing to the trace.
        script.loadData(save("/data/once.script", new int[][][]{function0, {}, function2}, "/data/next.script"), true);
        script.run();
        return calls.toString();
    }

    static String script() throws IOException {
        // Expressions are postfix: var0 = 7 2 + = 9, and CALL 2 sets var1 = var0 2 * = 18. The
        // game-variable test reads 0 > 0 and fails, and f101, f102 and f103 never appear in the
        // trace; the final SETVAR writes var1 to game variable 4.
        return save("/data/test.script", new int[][][]{{//0 runs first
            {ID, Script.ID_SETVAR, VAR, 0, INT, 7, INT, 2, OP, Script.T_ASYMBOL_PLUS},
            {ID, Script.ID_CALL, INT, 2},
            {ID, Script.ID_IF, VAR, 0, INT, 9, OP, Script.T_OSYMBOL_EQ, OP, 0, INT, 4},
            {ID, 100},
            {ID, Script.ID_IF, GAME, 5, INT, 0, OP, Script.T_OSYMBOL_GT, OP, 0, INT, 6},
            {ID, 101},
            {ID, 102},
            {ID, Script.ID_GOTO, INT, 8},
            {ID, 103},
            {ID, Script.ID_SETVAR, GAME, 4, VAR, 1}}, {//1 then runs once a run()
            {ID, 104},
            {ID, Script.ID_SLEEP, INT, 2},
            {ID, 105}}, {//2 is called
            {ID, Script.ID_SETVAR, VAR, 1, VAR, 0, INT, 2, OP, Script.T_ASYMBOL_STAR},
            {ID, Script.ID_RETURN}}});
    }

    @Test
    public void aScriptBranchesCallsSetsVariablesAndSleeps() throws IOException {
        script.loadData(script(), true);
        // Loading alone runs nothing.
        assertEquals("", calls.toString());

        script.run();
        assertEquals(9, script.var[0]);
        assertEquals(18, script.var[1]);
        assertEquals("f100 get5 set4=18 ", calls.toString());

        calls.setLength(0);
        // SLEEP 2 holds function 1 through the next run(), and it resumes with f105 on the one
        // after. Once the function ends, the next run() starts it again from f104.
        script.run();
        assertEquals("f104 ", calls.toString());
        script.run();
        assertEquals("f104 ", calls.toString());
        script.run();
        assertEquals("f104 f105 ", calls.toString());
        script.run();
        assertEquals("f104 f105 f104 ", calls.toString());
    }

    @Test
    public void andNeedsBothConditionsAndOrOne() throws IOException {
        // With AND, the false 1 > 2 fails the IF and f80 is skipped; with OR, the true 5 > 3 is
        // enough and f81 runs.
        assertEquals("f81 ", runOnce(new int[][]{
            {ID, Script.ID_IF, INT, 1, INT, 2, OP, Script.T_OSYMBOL_GT, OP, Script.T_OSYMBOL_SC_AND, INT, 5, INT, 3, OP, Script.T_OSYMBOL_GT, OP, 0, INT, 1},
            {ID, 80},
            {ID, Script.ID_IF, INT, 1, INT, 2, OP, Script.T_OSYMBOL_GT, OP, Script.T_OSYMBOL_SC_OR, INT, 5, INT, 3, OP, Script.T_OSYMBOL_GT, OP, 0, INT, 3},
            {ID, 81}}));
    }

    @Test
    public void setVarDividesWithTheSlashToken() throws IOException {
        // Integer division truncates: 17 / 5 = 3.
        runOnce(new int[][]{{ID, Script.ID_SETVAR, VAR, 0, INT, 17, INT, 5, OP, -21}});//after * -20
        assertEquals(3, script.var[0]);
    }

    @Test
    public void releaseEndsTheScript() throws IOException {
        assertEquals("f90 ", runOnce(new int[][]{{ID, 90}, {ID, Script.ID_RELEASE}, {ID, 91}}));
        // After RELEASE, f91 never runs and further run() calls add nothing.
        script.run();
        assertEquals("f90 ", calls.toString());
    }

    @Test
    public void whileLoopsUntilItsConditionFails() throws IOException {
        // var0 counts the turns; the IF only bounds the loop, should WHILE never end it.
        assertEquals("f70 f70 f70 f71 ", runOnce(new int[][]{
            {ID, Script.ID_WHILE, VAR, 0, INT, 3, OP, Script.T_OSYMBOL_LT, OP, 0, INT, 4},
            {ID, 70},
            {ID, Script.ID_SETVAR, VAR, 0, VAR, 0, INT, 1, OP, Script.T_ASYMBOL_PLUS},
            {ID, Script.ID_IF, VAR, 0, INT, 5, OP, Script.T_OSYMBOL_LT, OP, 0, INT, 4},
            {ID, Script.ID_GOTO, INT, -1},//resumes at 0
            {ID, 71}}));
    }

    @Test
    public void aSleepInACalledFunctionCountsDownThenGoesOn() throws IOException {
        // The SLEEP inside called function 2 pauses the caller as well, so f43 and then the
        // caller's f40 come only on the third run().
        assertEquals("f42 ", runOnce(new int[][]{{ID, Script.ID_CALL, INT, 2}, {ID, 40}},
                new int[]{ID, 42}, new int[]{ID, Script.ID_SLEEP, INT, 2}, new int[]{ID, 43}));
        script.run();
        assertEquals("f42 ", calls.toString());
        script.run();
        assertEquals("f42 f43 f40 ", calls.toString());
    }

    @Test
    public void loadRunsTheNextScriptFromItsFirstInstruction() throws IOException {
        // The next script is written first, at the path that string 0 names.
        save("/data/next.script", new int[][][]{{{ID, 50}, {ID, 51}}, {}});
        // The host's open loads the new script, and its function 0 runs within the same run()
        // right after open.
        assertEquals("open f50 f51 ", runOnce(new int[][]{{ID, Script.ID_LOAD, INT, 1, INT, 1, STRING, 0, INT, 0}}));
    }

    @Test
    public void loadingWithoutANewGameKeepsTheVariablesAndRuns() throws IOException {
        runOnce(new int[][]{{ID, Script.ID_SETVAR, VAR, 1, INT, 7}});
        // Loading with false keeps var[1] = 7 from the previous script, and the zero initial
        // values in the new file's header are not applied.
        script.loadData(save("/data/next.script", new int[][][]{{{ID, 60}}, {}}), false);
        script.run();
        assertEquals(7, script.var[1]);
        assertEquals("f60 ", calls.toString());
    }
}
