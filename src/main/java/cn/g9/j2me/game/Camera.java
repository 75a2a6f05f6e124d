/*
 * Moves a camera position smoothly toward a target, bounded by a lock rectangle, and adds an
 * optional shake. focusX and focusY set the target, which is the point minus the center offset,
 * clamped to the lock area, along with a starting speed. camera() runs once per frame, stepping
 * camX and camY toward the target with speed that grows each step, and returns true once both axes
 * arrive. getX and getY add the shake offset. setLockArea should come before focusing, since
 * targets are clamped against the lock bounds at the moment they are set.
 */
package cn.g9.j2me.game;

public class Camera
{
        private int width, height;               
        private int vx, vy;                      
        private int ax, ay;                      
        /**
         * Target camera position that camera() moves toward.
         */
        private int tailX, tailY;                
        public static final int DEF_VX = 4;      
        public static final int DEF_VY = 4;        
        private int maxVx = 30;		              
        private int maxVy = 30;
        private int camX, camY;                  
        
        private int centerX, centerY;
	
        /**
         * Lock rectangle; the view's left and top stay at or past X1 and Y1, and its right and
         * bottom edges stay at or before X2 and Y2.
         */
        int camLockX1, camLockX2, camLockY1,camLockY2; 
        
       
        private boolean isShake = false;                     
        private int shakeTime;                 
        private int shakeType;                    
        public static int SHAKE_Y = 0;  
        public static int SHAKE_X = 1;
        public static int SHAKE_X_Y = 2;
        private int shakeRange = 2;                 
        private byte shakeOffsetX;      
        private byte shakeOffsetY;               
        /**
         * One row per shake type: SHAKE_Y (0) moves Y only, SHAKE_X (1) moves X only, and
         * SHAKE_X_Y (2) moves both in opposite directions. It is built when the object is created,
         * with shakeRange 2.
         */
        private int[][] shake = new int[][]{{0,shakeRange},{shakeRange,0},{shakeRange,-shakeRange}};
        
	public Camera( int x, int y, int width, int height, int centerX, int centerY )
	{
            this.width = width;
            this.height = height;
            this.centerX = centerX;
            this.centerY = centerY;
            
            // The lock bounds are still zero here, so both calls clamp against them until
            // setLockArea is called and a later focus call is made.
            focusX( x, 0, 0, true);
            focusY( y, 0, 0, true);
	}
	 public void setLockArea( int x1, int y1, int x2, int y2 )
        {
                this.camLockX1 = x1;
                this.camLockY1 = y1;
                this.camLockX2 = x2;
                this.camLockY2 = y2;
        }
	/**
	 * The target is clamped so the view's right edge stays within camLockX2; for a lock of 0..1000
	 * and width 176, it stays at or below 824. With forceFocus, camX jumps straight to the point
	 * but is clamped only at the low bound until camera() runs. If both given speeds are 0, the
	 * defaults are speed 4 and acceleration 1.
	 */
	public void focusX( int x, int vx, int ax,boolean forceFocus  )
	{
            tailX = x - this.centerX;
            this.vx = Math.abs( vx );
            this.ax = Math.abs( ax );
            if ( forceFocus )
            {
                camX = x - this.centerX;
                if ( camX < camLockX1 ) camX = camLockX1;
            }
            if ( tailX < camLockX1 ) tailX = camLockX1;
            else if ( tailX >= camLockX2 - width ) tailX = camLockX2 - width;
            if ( vx + ax == 0 ){ this.vx = DEF_VX; this.ax = 1; }
	}
	
	/**
	 * Same as focusX for the vertical axis, using centerY, the Y lock bounds and height.
	 */
	public void focusY( int y, int vy, int ay,boolean forceFocus )
	{
            tailY = y - this.centerY;
            this.vy = Math.abs( vy );
            this.ay = Math.abs( ay );
            if ( forceFocus )
            {
                camY = y - this.centerY;
                if ( camY < camLockY1 ) camY = camLockY1;
            }

            if ( tailY < camLockY1 ) tailY = camLockY1;
            else if ( tailY >= camLockY2 - height ) tailY = camLockY2 - height;
            if ( vy + ay == 0 ){ this.vy = DEF_VY; this.ay = 1; }
	}
        
       
        /**
         * Each step moves by vx + ax, then grows ax by one, wrapping to 0 at maxVx. It snaps to
         * the target on overshoot, clamps to the lock area, and zeroes the speeds once the target
         * is reached. From camX 0 toward 30 with speeds 4 and 1, the positions are 5, 11, 18, 26,
         * then 35, which snaps to 30.
         */
        public boolean camera()
        {
                boolean focusXOk = false;
                if ( camX < tailX )
                {
                        camX += vx + ax;
                        ax =  ( ax + 1 ) % maxVx;
                        if ( camX > tailX )
                        {
                                camX = tailX;
                                ax = 0;
                        }
                }
                else if ( camX > tailX )
                {
                        camX -= vx + ax;
                        ax = ( ax + 1 ) % maxVx;
                        if ( camX < tailX )
                        {
                                camX = tailX;
                                ax = 0;
                                vx = 0;
                        }
                }
                else
                {
                        camX = tailX;
                        ax = 0;
                        vx = 0;
                }

                if ( camX <= camLockX1 ) camX = camLockX1;
                else if ( camX >= camLockX2 - width ) camX = camLockX2 - width;
                if ( camX == tailX )
                {
                        ax = 0;
                        vx = 0;
                        focusXOk = true;
                }

                boolean focusYOk = false;

                if ( camY < tailY )
                {
                        camY += vy + ay;
                        ay =  ( ay + 1 ) % maxVy;
                        if ( camY > tailY )
                        {
                                camY = tailY;
                                ay = 0;
                        }
                }
                else if ( camY > tailY )
                {
                        camY -= vy + ay;
                        ay = ( ay + 1 ) % maxVy;
                        if ( camY < tailY )
                        {
                                camY = tailY;
                                ay = 0;
                                vy = 0;
                        }
                }
                else
                {
                        camY = tailY;
                        ay = 0;
                        vy = 0;
                }

                if ( camY <= camLockY1 ) camY = camLockY1;
                else if ( camY >= camLockY2 - height ) camY = camLockY2 - height;
                if ( camY == tailY )
                {
                        ay = 0;
                        vy = 0;
                        focusYOk = true;
                }

                // The offset steps by +range on even counts and -range on odd ones, so it
                // alternates between two values until shakeTime drops below 0. Only closeShake
                // resets the offsets to zero.
                if ( isShake )
                {
                            shakeTime --;
                            shakeOffsetX += shakeTime % 2 == 0 ? shake[shakeType][0] : -shake[shakeType][0];
                            shakeOffsetY += shakeTime % 2 == 0 ? shake[shakeType][1] : -shake[shakeType][1];
                            if( shakeTime < 0 )
                            {
                                shakeTime = 0;
                                isShake = false;
                            }
                            
                }
                if ( focusXOk && focusYOk ) return true;
                return false;	
        }
        /**
         * Camera position plus the current shake offset, used as the draw origin.
         */
        public int getX()
        {                
                return camX + shakeOffsetX;
        }
        
        public int getY()
        {	        
	        return camY + shakeOffsetY;	
        }
        
        public int getHeight(){
        	return height;
        }
        
        public void setHeight(int height)
        {
        	this.height = height;
        }
        
        public boolean isShakeEffect()
        {
            return isShake;
        }
        
        /**
         * type indexes the shake table and must be SHAKE_Y, SHAKE_X or SHAKE_X_Y.
         */
        public void openShake(int time, int type)
        {
            this.isShake = true;
            this.shakeTime = time;
            this.shakeType = type;
        }
        public void closeShake()
        {
            this.isShake = false;
            this.shakeTime = 0;
            this.shakeOffsetX = this.shakeOffsetY = 0;
        }
        public int getMaxVy() {
			return maxVy;
		}

		public void setMaxVy(int maxVy) {
			this.maxVy = maxVy;
		}

        public int getShakeTime()
        {
            return shakeTime;
        }

		public int getWidth() {
			return width;
		}

		public void setWidth(int width) {
			this.width = width;
		}

		public int getCamLockX1() {
			return camLockX1;
		}

		public int getCamLockX2() {
			return camLockX2;
		}

		public int getCamLockY1() {
			return camLockY1;
		}

		public int getCamLockY2() {
			return camLockY2;
		}

		public int getMaxVx() {
			return maxVx;
		}
		public void setCenterX( int centerX )
		{
			this.centerX = centerX;
		}
		public void setCenterY( int centerY )
		{
			this.centerY = centerY;
		}

}
