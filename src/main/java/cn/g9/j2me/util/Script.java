/*
 * Interprets a compiled script read from a resource: loadData reads its variable, function and
 * string tables and makes function 0 current, and each run() made while isLoad is false executes
 * instructions of the current function until a sleep, a stop or a pause. Every parameter is an int
 * holding a token type in its upper half and a short value in its lower half, and getValue
 * resolves it to a script variable in var, a game value through Scriptable, or a literal. CALL
 * pushes the caller's function and resume point on stack_call, and runFun pops that pair when the
 * callee runs past its end. When a function ends with an empty stack, function 1 becomes current
 * and is restarted each time it ends. Instruction ids not handled here are passed to
 * Scriptable.scriptFunction.
 */
package cn.g9.j2me.util;

import java.io.DataInputStream;
import java.io.IOException;
import java.util.Stack;

public class Script {

	/**
	 * While set, run() returns at once without executing or counting down a sleep.
	 */
	public static boolean IsPause;
	public static final int STATUS_STOP = 0;
	public static final int STATUS_RUN = 1;
  public static final int STATUS_WAIT = 2;
	private int status = STATUS_STOP;	//脚本当前的状态 runFun
	/**
	 * Counts toRunStatus calls not yet matched by toWaitStatus; status goes back to STATUS_WAIT
	 * only when it drops to zero, so two toRunStatus calls need two toWaitStatus calls.
	 */
	private int runingCount = 0;
	/**
	 * Holds int[]{function index, instruction index to resume at} pairs pushed by call() for CALL
	 * and popped by runFun.
	 */
	private Stack stack_call;			//脚本函数调用
	public short[] var;			//存放脚本中用到的系统变量，在执行脚本之后需要保存
	private short curInsId = -1;
	private String[] strings;			//存放脚本中的字符串
	/**
	 * Index into curFun of the instruction being run; handlers that jump set it one below where
	 * execution should go, since runFun increments it afterwards.
	 */
	public int curPoint;
	private int curfunPoint;	
	/**
	 * Indexed [function][instruction][parameter]; parameter 0 of each instruction is its id, and
	 * every entry packs a token and a value as built in readFun.
	 */
	private int[][][] functions;		//存放脚本中的函数
	private int[][] curFun;	 // 方法体
	private String file;

	/**
	 * Returned by getValue for tokens it does not resolve; getStringValue takes that as the sign
	 * of a string index.
	 */
	private static final int NUMBER_ERROR = 0x7F7F7F7F;

	private static byte FALSE = 0;		//布尔变量
	private static byte TRUE = 1;
	boolean isSleep = false;
	/**
	 * Number of run() calls left before a SLEEP ends; 0 means no countdown is running.
	 */
	private int sleepTime;
	private Scriptable scriptable;
	// 如果isLoad为true，则脚本不去执行
	public boolean isLoad;

	public static final byte TOKEN_IDENTIFIER = -10;		// 标识，用于函数编号

	public static final byte TOKEN_IDENTIFER_VAR = -11;	// 脚本变量，如var1，则TOKEN_VAR为var1在脚本变量区的下标

	public static final byte TOKEN_IDENTIFER_CON = -12;	// 游戏变量，需要调用Scriptable转换这里的下标的值,scriptGetCIden(下标)

	/**
	 * getValue resolves a parameter with this token through scriptable.script_getCiden.
	 */
	public static final byte TOKEN_CIDEN_IDENTIFER = -13;

	public static final byte TOKEN_INTEGER = -14;		// 该类型为数字类型，这里保存的值就是该数字值

	public static final byte TOKEN_STRING = -15;		// 该类型为字符串类型，这里存放的是字符串在脚本字符串区的下标

	public static final byte TOKEN_BOOLEAN = -16;		// 该类型为布尔类型，这里为0表示false，为1表示true

	public static final byte TOKEN_OSYMBOL = -17;		// 比较符号，如>、<

	/**
	 * Operator codes live in the value half of a parameter, so they may share numbers with the
	 * TOKEN_ constants, which live in the token half.
	 */
	public static final byte T_OSYMBOL_GT = -10;//>

	public static final byte T_OSYMBOL_LT = -11;//<

	public static final byte T_OSYMBOL_EQ = -12;//==

	public static final byte T_OSYMBOL_LE = -13;//<=

	public static final byte T_OSYMBOL_GE = -14;//>=

	public static final byte T_OSYMBOL_NE = -15;//!=

	public static final byte T_OSYMBOL_SC_AND = -16;//&&

	public static final byte T_OSYMBOL_SC_OR = -17;//||

  public static final byte T_ASYMBOL_PLUS = -18;//+

	public static final byte T_ASYMBOL_MINUS = -19;//-

	public static final byte T_ASYMBOL_STAR = -20;//*

	public static final byte T_ASYMBOL_SLASH = -21;// /

  public static final byte T_OSYMBOL_REM = -22;//%

	/**
	 * Instruction ids are the value of parameter 0; runCommand hands any id not in this list to
	 * scriptable.scriptFunction.
	 */
	public static final short ID_IF = -1;

	public static final short ID_GOTO = -2;

	public static final short ID_BREAK = -3;

	public static final short ID_RETURN = -4;

	public static final short ID_WHILE = -5;

	public static final short ID_CALL = -6;//调用函数

	public static final short ID_SETVAR = -7;//设置变量

	public static final short ID_LOAD = -8;//打开脚本

	public static final short ID_RELEASE = -9;

	public static final short ID_RUN_SCRIPT_FILE = -10;

	public static final short ID_SLEEP = -11;

	public Script(Scriptable s) {
			scriptable = s;
	}

	public void loadData(String scriptFile, boolean isNewGame) {
		//读取脚本数据
		try {
			isLoad = true;
			file = scriptFile;
			System.out.println("scriptFile " + scriptFile);
			DataInputStream dis = new DataInputStream(scriptFile.getClass()
					.getResourceAsStream(scriptFile));

			// The stream holds the variable block, then functions, then strings. The variable
			// block is taken only for a new game, so otherwise var keeps its current values.
			if (isNewGame) {
				var = readVar(dis, 0);
			} else {
				readVar(dis, 0);
			}

			this.release(); //清空数据，保留System的变量

			functions = readFun(dis, 0);//读数据
			strings = readString(dis, 0);

			dis.close();
			sleepTime=0;
			curInsId = -1;
			// A fresh call stack drops any return points left by the previous script.
			stack_call = new Stack();
			// Makes function 0 current at instruction 0 with status STATUS_WAIT, ready for run().
			call(0, 0, false);

			run();
			isLoad = false;
    } catch (IOException ex) {
      Debug.println(ex, "no "+scriptFile);
      ex.printStackTrace();
    }
  }

  /**
   * Drops the function and string tables but not var, so script variables survive a reload; runFun
   * stops as soon as curFun is null.
   */
  public void release() {
    curFun = null;
    functions = null;
    strings = null;
		System.gc();
	}

	public String getFile() {
		return file;
	}

	private short[] readVar(DataInputStream dis, int s) throws IOException {
		if (s > 0)
			dis.skip(s);
		int varCount = dis.readUnsignedShort();
		short[] bs = new short[varCount];
		for (int i = 0; i < varCount; i++) {
			bs[i] = dis.readShort();
		}
		return bs;
	}

  /**
   * Layout: an unsigned 16-bit function count; per function an unsigned 16-bit instruction count;
   * per instruction an unsigned byte parameter count; per parameter a signed token byte and a
   * 16-bit value.
   */
  private int[][][] readFun(DataInputStream dis, int s) throws IOException {
    if (s > 0) {
      dis.skip(s);
    }
    int funCount = dis.readUnsignedShort();
    int[][][] functions = new int[funCount][][];
    for (int i = 0; i < funCount; i++) {
      int insCount = dis.readUnsignedShort();
      functions[i] = new int[insCount][];
      for (int j = 0; j < insCount; j++) {
        int parCount = dis.readUnsignedByte();
        functions[i][j] = new int[parCount];
        for (int k = 0; k < parCount; k++) {
          short flag = dis.readByte();
          short value = dis.readShort();
          // The token goes in the upper half, sign-extended, and the value in the lower half:
          // token -14 with value 5 gives 0xFFF20005, from which getToken recovers -14 and
          // getShortValue recovers 5.
          int newValue = (flag << 16)  | (value & 0xffff);
          functions[i][j][k] = newValue;
        }
      }
    }
    return functions;
  }

	/**
	 * Each string is a signed 16-bit length followed by that many 16-bit chars; a length of zero
	 * or less gives an empty string.
	 */
	private String[] readString(DataInputStream dis, int s) throws IOException {
		if (s > 0)
			dis.skip(s);
		int sCount = dis.readUnsignedShort();
		String[] ss = new String[sCount];

		for (int i = 0; i < sCount; i++) {
			short len = dis.readShort();
			StringBuffer buffer = new StringBuffer();
			for (int j = 0; j < len; j++) {
				char d = dis.readChar();
				buffer.append(d);
			}
			ss[i] = buffer.toString();
		}
		return ss;
	}

	private void runFun() {
		if (curFun == null) {
			return;
		}
		// Instructions run only while status is STATUS_WAIT. A sleep switches to STATUS_RUN and
		// ends the loop; a release drops curFun and ends the script. IsPause is static, so it
		// halts every Script.
		while (curFun != null && curPoint < curFun.length && status == STATUS_WAIT
				&& !IsPause) {
			runCommand(curFun, curPoint);
			curPoint++;
		}
		if (!IsPause && curFun != null) {
			// Once the called function has run to its end, the caller resumes at the instruction
			// after its ID_CALL, using the pair pushed by call().
			if (!stack_call.isEmpty() && curPoint >= curFun.length) {
				int[] fAndP = (int[]) stack_call.pop();
				call(fAndP[0], fAndP[1], false);
				runFun();
			} else if (status == STATUS_WAIT) {
				curPoint = 0;
				call(1, 0, false); // 执行主函数
			}
		}
	}

	/**
	 * One tick: runs instructions, then counts down a pending SLEEP. For SLEEP 3 the tick that
	 * runs it lowers sleepTime to 2, the next to 1, the third to 0 and calls toWaitStatus, so
	 * execution resumes on the fourth tick. SLEEP 0 starts no countdown and leaves status
	 * STATUS_RUN until toWaitStatus is called.
	 */
	public void run() {
		if (this.isLoad || IsPause)//加载中或暂停时直接返回
			return;
		runFun();

		if (sleepTime > 0) {
			sleepTime--;
			if (sleepTime <= 0) {
				toWaitStatus();
				sleepTime = 0;
			}
		}
	}

	/**
	 * Only the id is read from cur_code; handlers read parameters through curFun and curPoint, so
	 * callers must pass those two.
	 */
	public void runCommand(int[][] cur_code, int cur_point) {
        curInsId = (short) cur_code[cur_point][0];

        switch (curInsId) {
            case ID_IF:// 注意，相应的支持条件比较，需要检查！！！
							{
								// The jump target is the last parameter; an IF with n conditions
								// has 4n + 2 parameters: the id, four per condition, and the
								// target.
								int gotoP = getValue(cur_point, getCurFunParSize()-1);
								if (ifStatement(cur_point) == FALSE) { // false
									curPoint = gotoP;
								}
								break;
							}
            case ID_GOTO:
              // Like a false IF: the loop increment resumes at target + 1.
              curPoint = getValue(cur_point,
                      getCurFunParSize() - 1);
                  break;
            case ID_RETURN:
                  break;
            // RETURN and BREAK change nothing here, so execution goes on with the next
            // instruction; a function returns only by running past its end.
            case ID_BREAK:
                  break;
            case ID_WHILE:
              whileStatement();
              break;
						case ID_CALL:
							// call pushes the caller with resume point curPoint + 1 and sets
							// curPoint to 0; the decrement makes it -1 so the loop increment
							// starts the callee at instruction 0 within the same runFun loop,
							// since curFun now points at the callee.
							call(getShortValue(cur_point, 1), cur_point, true);
							cur_point--;
							curPoint--;
							break;

						case ID_SETVAR:

							short result;
							/**
							 * cur_code[cur_point][2的点值其实是token和value]
							 */
							if (this.getCurFunParSize() > 3)
								result = operationExpression(getValue( cur_point,2),
										(byte) getValue( cur_point,
												4), getValue( cur_point,3));
							else
								result = (short)getValue( cur_point,2);

							// A target with a script variable token writes var; any other token
							// writes the game value at that index through Scriptable.
							if (isVar( cur_point,1)) {
								setVar(getShortValue(cur_point,1), result);
							} else
								scriptable.script_setCiden(getShortValue(cur_point,1), result);
							break;

						case ID_LOAD:
              scriptable.open(getValue(1),this.getBooean(2), this.getStringValue(3),this.getBooean(4));
              // The loaded script's function 0 starts at instruction 0 after runFun's increment.
              curPoint = -1;
              break;
						case ID_SLEEP:
							// The count is the raw value of parameter 1; STATUS_RUN ends runFun's
							// loop after the increment, so the next instruction runs once the
							// countdown in run() ends.
							sleepTime=this.getShortValue(cur_point,1);
							toRunStatus();
							break;
            case ID_RUN_SCRIPT_FILE:
                    break;

            case ID_RELEASE:
                    // With curFun null the script stays idle until loadData is called again.
                    release();
                    break;

            default:
                  scriptable.scriptFunction(curInsId);
	    }
    }

	/**
	 * With isFormStack the caller's function and the instruction after curPoint are pushed and the
	 * callee starts at 0; otherwise execution goes straight to curP, as when runFun resumes a
	 * popped caller. Either way status becomes STATUS_WAIT so runFun's loop can run.
	 */
	public void call(int mainFun, int curP, boolean isFormStack) {
		if(isFormStack){
			stack_call.push(new int[] { curfunPoint, curPoint + 1 });
			curPoint = 0;
		}else curPoint=curP;
		curfunPoint = mainFun;
		curFun = functions[mainFun];
		status = STATUS_WAIT;

	}



	/**
	 * Results are cut to 16 bits: 30000 + 10000 gives -25536. An unknown operator returns l
	 * unchanged, and a zero r for / or % throws ArithmeticException.
	 */
	private short operationExpression(int  l, byte token,  int r) {
			switch (token) {
			case T_ASYMBOL_PLUS: //+
				return (short) (l + r);
			case T_ASYMBOL_MINUS:
				return (short) (l - r);
			case T_ASYMBOL_STAR:
				return (short) (l * r);// 乘号
			case T_ASYMBOL_SLASH:
				return (short) (l / r);
      case T_OSYMBOL_REM:
        return (short) (l % r);
    }
		return (short) l;
	}

	/**
	 * The twin of IF: on a false condition, the loop increment resumes at the target + 1. The
	 * script's own GOTO leads back to the loop's top.
	 */
	private void whileStatement() {
		if (ifStatement(curPoint) == FALSE) {
			curPoint = getValue(curPoint, getCurFunParSize() - 1);
		}
	}


	/**
	 * Each condition is four parameters from 1 + 4i: left, right, comparison and the connector to
	 * the next; size is the count, since 4n + 2 shifted right by 2 is n. For two conditions A || B
	 * returns TRUE early when it holds, and A && B ends as B & (A && B). The last condition's
	 * connector is never read.
	 */
	private byte ifStatement(int curPoint) {
		int size = getCurFunParSize() >> 2;
		byte[] stack_tmp = new byte[size - 1];
		byte[][] stack_exp = new byte[size][2];
		byte result = 1;
		for (int i = 0; i < size; i++) {
			short l = (short) getValue(curPoint, 1 + (i << 2));
			short r = (short) getValue(curPoint, 2 + (i << 2));
			byte op = (byte) getValue(curPoint, 3 + (i << 2));
			byte token = (byte) getValue(curPoint, 4 + (i << 2));
			result = comp(l, op, r);
			// 数据-判断符号-数据
			stack_exp[i][0] = result;
			stack_exp[i][1] = token;

      if (i > 0) {
        int tmpCount = i >> 1;
        stack_tmp[tmpCount] = comPcondition(stack_exp[i - 1][0], stack_exp[i - 1][1], result);
        // Returns TRUE at once if an || with the previous condition holds; later groups are not
        // evaluated.
        if(stack_exp[i - 1][1] == T_OSYMBOL_SC_OR && stack_tmp[tmpCount] == TRUE){
            result = TRUE;
            return result;
        }
        result &= stack_tmp[tmpCount];
      }

    }

		return result;
	}

	/**
	 * Any symbol other than || or && gives FALSE.
	 */
	private static byte comPcondition(int l, byte symbol, int r) {
		byte result = 0;
		switch (symbol) {
		case T_OSYMBOL_SC_OR: //||
      result = ((l == TRUE || r == TRUE) ? TRUE : FALSE);
			return result;
		case T_OSYMBOL_SC_AND://&&

			result = ((l == TRUE && r == TRUE) ? TRUE : FALSE);

			return result;

		}
		return result;
	}

	/**
	 * Compares signed 16-bit values; an unknown operator gives FALSE.
	 */
	private static byte comp(short l, byte t, short r) {

		switch (t) {
		case T_OSYMBOL_NE://!=

			return (l != r) ? TRUE : FALSE;
		case T_OSYMBOL_GE://>=

			return (l >= r) ? TRUE : FALSE;
		case T_OSYMBOL_LE://<=

			return (l <= r) ? TRUE : FALSE;
		case T_OSYMBOL_EQ://==

			return (l == r) ? TRUE : FALSE;
		case T_OSYMBOL_LT://<

			return (l < r) ? TRUE : FALSE;
		case T_OSYMBOL_GT://>

			return (l > r) ? TRUE : FALSE;

		}
		return FALSE;
	}



	public int getCurInsId() {
		return curInsId;
	}

	/**
	 * Reads the raw value at curPoint, not a resolved variable; only 1 counts as true.
	 */
	public boolean getBooean(int i) {
	    return getShortValue(i)== TRUE;
    }

	/**
	 * getValue returns NUMBER_ERROR only for tokens it does not resolve, such as a string token,
	 * and then the value indexes strings; a variable, game, integer, operator or boolean token
	 * yields the empty string.
	 */
	private String getStringValue(int cur_p,int param) {

		int  t =getValue(cur_p,param);
		if( t== NUMBER_ERROR){
			return strings[(getShortValue(cur_p,param))];
		}else
			return "";
	}

	public String getStringValue(int i) {
      return getStringValue(curPoint,i);
	}

// 获取参数的类型，比如如果isVar()则从脚本变量中取值。
	private int getValue(int cur_p,int param) {

		// Script variables come from var, game values from Scriptable, and integer, operator and
		// boolean tokens give their stored value; any other token gives NUMBER_ERROR.
		if (isVar(cur_p,param)) {
			return var[(getShortValue(cur_p,param))];
		} else if (this.isCIden(cur_p,param)) {
			return scriptable.script_getCiden((getShortValue(cur_p,param)));
		} else if (isInt(cur_p,param) || this.isOsymbol(cur_p,param)|| this.isBoolean(cur_p,param)) {
			return getShortValue(cur_p,param);
		}
		return (NUMBER_ERROR); // 错误值
	}

	public void setVar(int index, short d) {
		var[index] = d;
	}

	public int getValue(int i) {
		return getValue(curPoint,i);
	  }

	
	  public int getShortValue(int i) {
		  return getShortValue(curPoint,i);
		  
	  }


	/**
	 * Counts the parameters of the instruction at curPoint, id included, whatever instruction the
	 * caller is handling.
	 */
	public int getCurFunParSize() {
		return curFun[curPoint].length;

	}

	private short getShortValue(int cur_p,int param) {
		// 因为分解后值是高两位为token，低两位是值，所以直接转型就得到了值
		// 但是对于String类型的值，是字符串的下标
		return (short) (curFun[cur_p][(param)]);
	}

	private byte getToken(int cur_p,int par) {
		// 右移取得值高两位的值，从而取得token
		return (byte) (curFun[cur_p][(par)] >> 16);
	}

	private boolean isVar(int cur_p,int par) {
		if (getToken(cur_p,par) == TOKEN_IDENTIFER_VAR) {
			return true;
		}
		return false;
	}

	private boolean isInt(int cur_p,int par) {
		if (getToken(cur_p,par) == TOKEN_INTEGER) {
			return true;
		}
		return false;
	}
	private boolean isOsymbol(int cur_p,int par) {
		if (getToken(cur_p,par) == TOKEN_OSYMBOL) {
			return true;
		}
		return false;
	}

	private boolean isBoolean(int cur_p,int par) {
		if (getToken(cur_p,par) == TOKEN_BOOLEAN) {
			return true;
		}
		return false;
	}

	private boolean isCIden(int cur_p,int par) {
		if (getToken(cur_p,par) == TOKEN_CIDEN_IDENTIFER) {
			return true;
		}
		return false;
	}

	public void toStopStatus() {
		status = STATUS_STOP;
	}

	public void toWaitStatus() {
    runingCount--;
    if (runingCount <= 0) {
        runingCount = 0;
        status = STATUS_WAIT;
    }
}

	public void toRunStatus() {
    runingCount++;
    status = STATUS_RUN;
  }

	/**
	 * Returns the table itself, so changes made to it affect execution.
	 */
	public int[][] getFun(int fPoi) {
		return functions[fPoi];
	}
}
