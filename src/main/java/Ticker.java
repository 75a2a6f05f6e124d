/*
 * Draws one line of white text clipped to a rectangle. When draw is called with mode 1 or 2, it
 * shifts the text left or right by a fixed step and brings a second copy in from the far edge. The
 * constructor reads the box, the text offset, the mode and the speed from an int array. reset and
 * setText move the text back to its starting x, and drawFrame outlines the same box.
 */
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;

public class Ticker{

	private int x;
	public int y;
	private int width;
	private int height;
	private int kind=0;
	
	
	public String text;

	private int text_x;
	private int text_y;
	private int text_x_bak;
	private int text_y_bak;
	private int text_width;

	private int speed;
	
	
	private int delta=0;	
	private int arg[]=null;
	
	
	/**
	 * arg holds x, y, width, height, text offset x, text offset y, mode (1 left, 2 right) and
	 * speed, in that order.
	 */
	public Ticker(Graphics g,String s,int arg[]){
		this.text=s;
		this.arg=arg;
		
		x=arg[0];
		y=arg[1];
		width=arg[2];
		height=arg[3];
		
		text_x=arg[0]+arg[4];
		text_y=arg[1]+arg[5];
		
		Font f=Font.getFont(Font.FACE_SYSTEM,
                Font.STYLE_PLAIN, Font.SIZE_SMALL);
		
		text_width=f.charsWidth(text.toCharArray(),0,
                text.length());

		
		kind=arg[6];
		speed=arg[7];
		
		
		if(kind==2){
			// Rightward mode starts with the text ending at the offset point.
			text_x=this.text_x-text_width;
		}
		
		
		text_x_bak=text_x;
		text_y_bak=text_y;
		
	}
	
	public void reset(){
		text_x=text_x_bak;
		text_y=text_y_bak;
	}
	
	public void draw(Graphics g){
		
		if(kind==0){//不滚动
			
		}else	{//滚动
			Font f=Font.getFont(Font.FACE_SYSTEM,
	                Font.STYLE_PLAIN, Font.SIZE_SMALL);
			// Recomputed on each call so a string set by setText is measured at its own width.
			text_width=f.charsWidth(text.toCharArray(),0,
	                text.length());
			g.setFont(f);
			g.setColor(0xffffff);
			g.setClip(x,y,width,height);
			g.drawString(text,text_x,text_y ,Graphics.TOP|Graphics.LEFT);
			
			if(kind==1)
				text_x-=speed;
			else if (kind==2)
				text_x+=speed;
			
			
			switch (kind) {

			case 1://向左滚动
				// With x=0, width=100 and text 60 wide, the copy appears once text_x drops below
				// -30. It then enters at 100-delta.
				if (text_x+text_width < x+ width / 2&&
	                       ( x-text_x)*2 > text_width) {
	                   delta += speed;
	                   g.drawString(text, x+width-delta,
	                                  text_y,
	                                           Graphics.TOP | Graphics.LEFT);
	                                          //将现在的副本移动回屏幕
	                           }
				//delta表示刚刚进入下一副本的位移值,即下一副本屏幕外左移的值
				if (text_x+text_width < x)
	            {
	            	// The first copy has fully left the box, so it takes over the second copy's
	            	// position.
	            	text_x=x+width-delta;
					delta=0;
	             } 
				 break;

			case 2:
				if ((text_x-x)*2 > width &&
	                        ( x+width-text_x)*2 < text_width) {
	                    delta += speed;
	                    g.drawString(text, x-text_width+delta,
	                                   text_y,
	                                            Graphics.TOP | Graphics.LEFT);
	                }
	            //表示新副本从屏幕外左开始进入
	                if (text_x>x+width)
	            {
					text_x=x-text_width+delta;
					delta=0;

				}//表示新副本把前一个都盖住了
				 break;

				
			}
				
				}
		
		}
	
	public void drawFrame(Graphics g){
		g.setColor(0xffffff);//绘制一个外框
		g.setClip(x,y,width,height);
		g.drawRect(x,y,width-1,height-1);
		
		
	}
	
	public void setText(String text){
		this.text_x=arg[0]+arg[4];
		this.text=text;	
	}
	

}
