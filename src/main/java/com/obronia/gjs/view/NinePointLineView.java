/*
 * Draws a nine-dot gesture pad with a small preview grid and two centred text lines above it, and
 * turns a finger path into a pattern string. handlingEvent selects the dots the finger passes over
 * and links each one to the next through nextId. It appends their ids to lockIDString and their
 * value ids to lockString, and checkLine inserts any dot jumped over in a straight line. onDraw
 * sizes everything from the view's width and height and builds the dots on the first draw. It then
 * paints the text, the line to the finger, the linked lines, the dots and the preview. On finger
 * lift the pattern goes to the ICompleteListener, and the next touch clears it through finishDraw.
 */
package com.obronia.gjs.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Paint.Cap;
import android.graphics.Paint.Style;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.obronia.gjs.R;
import com.obronia.gjs.utils.ICompleteListener;
import com.networkbench.agent.impl.instrumentation.NBSBitmapFactoryInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
@SuppressWarnings("deprecation")
public class NinePointLineView extends View {

	// 绘制bitmap和线
	Paint linePaint = new Paint();
	/**
	 * Set up by initBlueLinePaint with COLOR_TITLE and a 7-pixel round stroke; drawLine uses it
	 * whenever isError is false.
	 */
	Paint whiteLinePaint = new Paint();
	Paint textPaint = new Paint();
	
	// 手势密码界面信息
	private String passinfo = "";
	private String exinfo = "";
	
	// 常量
	public final static int COLOR_ERROR = 0xFFFF5949;
	public final static int COLOR_EMAIL = 0xFF969696;
	public final static int COLOR_TITLE = 0xFF009CEE;

	// 宽高
	int width;
	/**
	 * Stored by onMeasure; width is used to centre both text lines and as the right edge of the
	 * repaint rectangle.
	 */
	int height;

	// 九个点的状态
	Bitmap defaultBitmap =NBSBitmapFactoryInstrumentation.decodeResource(getResources(), R.drawable.lock);
	/**
	 * Half the unselected bitmap's width, used with selectedBitmapRadius to centre the smaller
	 * bitmap inside the selected bitmap's square.
	 */
	int defaultBitmapRadius=defaultBitmap.getWidth()/2;
	Bitmap selectedBitmap =NBSBitmapFactoryInstrumentation.decodeResource(getResources(), R.drawable.nine_selected);
	Bitmap errorBitmap =NBSBitmapFactoryInstrumentation.decodeResource(getResources(), R.drawable.nine_error);
	/**
	 * Side of each dot's touch square and part of the grid step in initPoints.
	 */
	int selectedBitmapDiameter=selectedBitmap.getWidth();
	int selectedBitmapRadius=selectedBitmapDiameter/2;

	// 手指移动的位置
	int moveX;
	/**
	 * Last finger position during a move; zero here or in startX/startY means no line to the
	 * finger is drawn.
	 */
	int moveY;
	
	// 九个点
	PointInfo[] points = new PointInfo[9];
	/**
	 * Preview dots built by initSmartNine; their selected coordinates hold circle centres, not
	 * bitmap corners.
	 */
	PointInfo[] smartPoints = new PointInfo[9];
	PointInfo startPoint = null;

	// 变量
	float titleSize=40;
	/**
	 * These starting values matter only until the first onDraw, which recomputes all of them from
	 * the view size; initTextPaint, called from init, still reads textSize as 30.
	 */
	float textSize=30;
	float circleSize=6;
	float marginTop=30;
	float marginMiddle=30;
	float marginBottom=30;
	float radius=5;

	// 当前连线起点(最后选中点的中心坐标)
	private int startX = 0;
	/**
	 * Centre of the most recently selected dot, where the line to the finger starts; reset to zero
	 * on lift.
	 */
	private int startY = 0;

	// 手指是否抬起
	boolean isUp = false;
	/**
	 * While true, a lift needs at least six dots and copies the pattern into the preview;
	 * copySmartNine clears it.
	 */
	boolean isFirst = true;  //是否为首次输入
	/**
	 * Makes onDraw build the dots once, when the view size is known.
	 */
	boolean firstIn=true;   
	/**
	 * Set only when ACTION_DOWN lands on a dot; ACTION_MOVE does nothing else while it is false.
	 */
	boolean isDownSeleced=false;  //起始位置是否有点
	
	//是否绘制小点
	private boolean drawSmart=true;
	
	//是否为错误状态
	private boolean isError=false;
	
	// 密码
	StringBuffer lockIDString = new StringBuffer();
	/**
	 * lockString gets each dot's valueId (id+300), three digits per dot, so dots 0, 4, 8 give
	 * "300304308". lockIDString gets one digit per id and is read back with charAt minus '0'.
	 */
	StringBuffer lockString = new StringBuffer();
	
	// 回调
	ICompleteListener completelistener;

	// 上一次点击的点
	PointInfo lastPoint=null;

	public NinePointLineView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
	
	public NinePointLineView(Context context) {
		super(context);
	}
	
	/**
	 * ACTION_UP calls completelistener without a null check, so init has to run before the first
	 * pattern is finished.
	 */
	public void init(ICompleteListener completelistener){
		setBackgroundColor(0x292C35);
		this.completelistener=completelistener;
		this.initPaint();
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		width = super.getMeasuredWidth();
		height = super.getMeasuredHeight();
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
	}

	@Override
	protected void onLayout(boolean changed, int left, int top, int right,
			int bottom) {
		super.onLayout(changed, left, top, right, bottom);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		
		//初始化变量
		marginTop=(float) (0.0175*super.getHeight());
		marginMiddle=(float) (0.0359*super.getHeight());
		marginBottom=(float) (0.0675*super.getHeight());
		radius=(float)(0.0133*super.getWidth());
		textSize=(float)(0.0475*super.getWidth());
		titleSize=(float)(0.06*super.getWidth());
		circleSize=(float)(0.0037*super.getWidth());
		
		// The dots need getWidth, so they are built here rather than in the constructor, and a
		// later size change does not move them.
		if(firstIn){
			//初始化九个点的坐标
			initPoints(points);
			initSmartNine(smartPoints);
			firstIn=false;
		}
		
		//绘制提示信息
		drawPassInfo(canvas);
		
		//绘制用户信息
		drawEXInfo(canvas);
		
		// 绘制线段
		if (moveX != 0 && moveY != 0 && startX != 0 && startY != 0)
			drawLine(canvas, startX, startY, moveX, moveY);

		// 绘制图案
		drawNinePoint(canvas);
		// 绘制智能手势
		drawSmartNine(canvas);
		super.onDraw(canvas);
	}

	/**
	 * 绘制小九宫格
	 * @param canvas
	 */
	private void drawSmartNine(Canvas canvas){
		// Dots of the saved first pattern are filled circles and the rest are outlines, both in
		// COLOR_TITLE.
		if(isDrawSmart() && smartPoints!=null && smartPoints.length>0){
			Paint paint=new Paint();
			paint.setAntiAlias(true);
			paint.setStrokeWidth(circleSize);
			for (PointInfo pointInfo : smartPoints) {
				if (pointInfo.isSelected()) {
					paint.setColor(COLOR_TITLE);
					paint.setStyle(Style.FILL);
					canvas.drawCircle(pointInfo.getSeletedX(),
							pointInfo.getSeletedY(), radius,paint);
				} else {
					paint.setColor(COLOR_TITLE);
					paint.setStyle(Style.STROKE);
					canvas.drawCircle(pointInfo.getSeletedX(),
							pointInfo.getSeletedY(), radius, paint);
				}
			}
		}
		
	}
	
	/**
	 * 绘制密码提示信息
	 */
	private void drawPassInfo(Canvas canvas) {
		Paint paint = new Paint();
		paint.setAntiAlias(true);
		if(isError){
			paint.setColor(COLOR_ERROR);
		}else{
			paint.setColor(COLOR_EMAIL);
		}
		paint.setTextSize(textSize);
		paint.setStyle(Paint.Style.STROKE);
		// The measured width gives the left edge (width - length) / 2 that centres the text.
		float length=paint.measureText(getPassinfo());
		// The baseline sits below the preview grid, which takes marginTop plus about ten radii,
		// with marginMiddle as the gap.
		canvas.drawText(getPassinfo(),(width-length)/2, marginTop+10*radius+marginMiddle+textSize, paint);
	}
	
	/**
	 * 绘制用户信息
	 */
	private void drawEXInfo(Canvas canvas) {
		Paint paint = new Paint();
		paint.setAntiAlias(true);
		paint.setColor(COLOR_TITLE);
		paint.setStyle(Paint.Style.STROKE);
		paint.setTextSize(titleSize);
		float length=paint.measureText(exinfo);
		// Placed two title heights above the prompt's baseline.
		canvas.drawText(exinfo, (width-length)/2, marginTop+10*radius+marginMiddle-2*titleSize+textSize, paint);
	}

	@SuppressLint("ClickableViewAccessibility")
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		boolean checking = true;
		// After a lift, the next event only clears the pattern. Returning false for that event
		// stops the rest of its gesture from reaching this view, so drawing starts with a new
		// touch.
		if (isUp) {
			finishDraw();
			checking = false;
		} else {
			handlingEvent(event);
		}
		invalidate();
		return checking;
	}

	@SuppressLint("NewApi")
	private void handlingEvent(MotionEvent event) {
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			try {
				int downX = (int) event.getX();
				int downY = (int) event.getY();

				// The first unselected dot whose square contains the finger starts the pattern and
				// becomes the head of the nextId chain that drawNinePoint follows.
				for(PointInfo temp : points) {
					if (temp != null && temp.isInMyPlace(downX, downY) && temp.isNotSelected()) {
						temp.setSelected(true);
						startPoint = temp;
						startX=temp.getCenterX();
						startY=temp.getCenterY();
						lockIDString.append(temp.getId());
						lockString.append(temp.getValueId());
						lastPoint = temp;
						isDownSeleced=true;
						break;
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			// Repaints from the grid's first row down past three dot diameters plus (width - 3d) /
			// 2, i.e. two gaps. Example: width 1080, d 200 gives a height of 600 + 240 = 840.
			postInvalidate(
					0,
					(int) (marginTop+radius*10+marginMiddle+textSize+marginBottom),
					width,
					(int) (marginTop+radius*10+marginMiddle+textSize+marginBottom
							+ selectedBitmapDiameter * 3 + (super.getWidth() - selectedBitmapDiameter * 3) / 2));
			break;
		case MotionEvent.ACTION_MOVE:
			try {
				moveX = (int) event.getX();
				moveY = (int) event.getY();
				// This break leaves the switch and skips the partial repaint; onTouchEvent still
				// invalidates the whole view.
				if(!isDownSeleced){
					break;
				}
				for(PointInfo temp : points) {
					if (temp != null && temp.isInMyPlace(moveX, moveY)&&temp.isNotSelected()) {
						
						//判断跳点
						checkLine(temp);

						temp.setSelected(true);
						startX=temp.getCenterX();
						startY=temp.getCenterY();

						int len = lockIDString.length();
						if(len != 0) {
							// The previous dot is the last digit of lockIDString; this works
							// because ids are 0 to 8.
							int preId = lockIDString.charAt(len - 1) - '0';
							points[preId].setNextId(temp.getId());
						}
						lockIDString.append(temp.getId());
						lockString.append(temp.getValueId());
						lastPoint=temp;
						break;
					}
				}
				
			} catch (Exception e) {
				e.printStackTrace();
			}
			postInvalidate(
					0,
					(int) (marginTop+radius*10+marginMiddle+textSize+marginBottom),
					width,
					(int) (marginTop+radius*10+marginMiddle+textSize+marginBottom
							+ selectedBitmapDiameter * 3 + (super.getWidth() - selectedBitmapDiameter * 3) / 2));
			break;
		case MotionEvent.ACTION_UP:
			// Zeroing removes the line to the finger, and isUp makes the next touch clear the
			// pattern.
			moveX = moveY = startY = startX = 0;
			isUp = true;
			isDownSeleced=false;
			// A lift that selected no dot sends no callback.
			if (!lockString.toString().equals("")) {
				if(isFirst){
					// The length counts dots, including those inserted by checkLine, since each id
					// is one character.
					if(lockIDString.length()<6){
						completelistener.drawLittle();
					}else{
						copySmartNine();
						completelistener.drawComplete(lockString.toString());
					}
				}else{
					completelistener.drawComplete(lockString.toString());
				}
			}
			postInvalidate();
			break;
		default:
			break;
		}
	}

	/**
	 * 判断跳点
	 * @param temp
	 */
	private void checkLine(PointInfo temp){
		// line is the grid row (1 to 3) and row is the column (1 to 3), as set by initPoints. Only
		// a jump over exactly one dot in a straight line or a corner-to-corner diagonal adds a
		// dot.
		if(temp==null || lastPoint==null){
			return;
		}
		if(temp.getLine()==lastPoint.getLine()){
			if(temp.getRow()==lastPoint.getRow()){
				//同点
				return;
			}else{
				// In one grid row, ids differ by 2 only between the first and third column: going
				// from 5 to 3 adds dot 4, the smaller id plus one.
				if(Math.abs(temp.getId()-lastPoint.getId())>1){
					PointInfo info;
					if(temp.getId()>lastPoint.getId()){
						info=lastPoint;
					}else{
						info=temp;
					}
					if(!points[info.getId() + 1].isSelected()){
						setPointCheck(info.getId() + 1);
					}
				}
			}
		}else if(temp.getRow()==lastPoint.getRow()){
			// In one column, ids differ by 6 only between the top and bottom row: going from 7 to
			// 1 adds dot 4, the smaller id plus three.
			if(Math.abs(temp.getId()-lastPoint.getId())>3){
				PointInfo info;
				if(temp.getId()>lastPoint.getId()){
					info=lastPoint;
				}else{
					info=temp;
				}
				if(!points[info.getId() + 3].isSelected()){
					setPointCheck(info.getId() + 3);
				}
			}
		}else{
			// Both indices differ by two only between opposite corners (0 and 8, or 2 and 6),
			// whose middle is always dot 4.
			if(Math.abs(temp.getLine()-lastPoint.getLine())>1 && Math.abs(temp.getRow()-lastPoint.getRow())>1){
				if(!points[4].isSelected()){
					setPointCheck(4);
				}
			}
		}
	}
	
	/**
	 * Selects dot i as if the finger had crossed it. It links lastPoint to it, moves the line
	 * start there and appends it to both strings. It then makes it lastPoint so handlingEvent
	 * links it onward to the dot being added.
	 */
	private void setPointCheck(int i){
		points[i].setSelected(true);
		startX=points[i].getCenterX();
		startY=points[i].getCenterY();
		lastPoint.setNextId(i);
		lockIDString.append(points[i].getId());
		lockString.append(points[i].getValueId());
		lastPoint=points[i];
	}
	
	/**
	 * 复制页面信息到小图标
	 */
	private void copySmartNine() {
		for (PointInfo temp : points) {
			// Copies the selected flags index by index, so the preview shows the first accepted
			// pattern.
			smartPoints[temp.getId()].setSelected(temp.isSelected());
		}
		isFirst = false;
	}

	/**
	 * 清除原有痕迹并恢复可触摸状态
	 */
	public void finishDraw() {
		try {
			// If any dot is missing, all nine are rebuilt; otherwise each is deselected and its
			// nextId is pointed back at itself, ending every chain.
			for(PointInfo temp : points) {
				if(temp==null) {
					initPoints(points);
					break;
				}
				temp.setSelected(false);
				temp.setNextId(temp.getId());
			}
			lockIDString.delete(0, lockIDString.length());
			lockString.delete(0, lockString.length());
			// Turning isUp off lets the next touch event be handled as drawing again.
			isUp = false;
			postInvalidate();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 初始化	九个点
	 */
	private void initPoints(PointInfo[] points) {
		int len = points.length;

		// 空隙
		int seletedSpacing = (super.getWidth() - selectedBitmapDiameter * 3) / 4;
		int seletedX = seletedSpacing;
		int seletedY=(int) (marginTop+radius*10+marginMiddle+textSize+marginBottom);

		// Offsets the unselected bitmap so it shares the centre of the selected bitmap's square.
		int defaultX = seletedX + selectedBitmapRadius - defaultBitmapRadius;
		int defaultY = (int) (marginTop+radius*10+marginMiddle+textSize+marginBottom);
		
		//行列
		int line=1;
		int row=1;
		for (int i = 0; i < len; i++) {
			// Ids 3 and 6 start a new grid row: x goes back to the first column and y moves down
			// one diameter plus one gap.
			if (i == 3 || i == 6) {
				seletedX = seletedSpacing;
				seletedY += selectedBitmapDiameter + seletedSpacing;
				defaultX = seletedX + selectedBitmapRadius - defaultBitmapRadius;
				defaultY += selectedBitmapDiameter + seletedSpacing;
				line++;
				row=1;
			}
			// valueId is id + 300, so every dot adds exactly three digits to lockString.
			points[i] = new PointInfo(i, i+300, defaultX, defaultY, seletedX, seletedY,line,row);
			seletedX += selectedBitmapDiameter + seletedSpacing;
			defaultX += selectedBitmapDiameter + seletedSpacing;
			row++;
		}
	}

	/**
	 * 初始化 九个小图标点
	 * @param points
	 */
	private void initSmartNine(PointInfo[] points) {
		Paint paint=new Paint();
		paint.setAntiAlias(true);
		paint.setColor(Color.WHITE);
		// Three centres 4*radius apart span 8*radius, and one radius on each side makes the grid
		// 10*radius wide and centred. Width 1080 with radius about 14.4 gives a first centre near
		// x = 482.
		int startX=(int) ((super.getWidth()-10*radius)/2+radius);
		// marginTop is cast to int before doubling, so the first preview row's y is a whole
		// number.
		int startY=(int)marginTop*2;
		float drawX=startX;
		float drawY=startY;
		int line=1;
		int row=1;
		for (int i = 0; i < 9; i++) {
			if(i==3 || i==6){
				drawX=startX;
				drawY+=4*radius;
				line++;
				row=1;
			}
			points[i]=new PointInfo(i, i+518, 0, 0, (int)drawX, (int)drawY, line, row);
			points[i].setSelected(false);
			drawX+=4*radius;
			row++;
		}
	}
	
	private void initPaint() {
		// 初始化笔刷
		initLinePaint(linePaint);
		initTextPaint(textPaint);
		initBlueLinePaint(whiteLinePaint);
	}

	private void initTextPaint(Paint textPaint){
		this.textPaint.setTextSize(textSize);
		this.textPaint.setAntiAlias(true);
		this.textPaint.setTypeface(Typeface.MONOSPACE);
	}
	private void initLinePaint(Paint linePaint) {
		linePaint.setColor(Color.GRAY);
		linePaint.setStrokeWidth((defaultBitmap.getWidth() / 4));
		linePaint.setAntiAlias(true);
		linePaint.setStrokeCap(Cap.ROUND);
	}
	
	private void initBlueLinePaint(Paint linePaint) {
		linePaint.setColor(COLOR_TITLE);
		linePaint.setStrokeWidth((7));
		linePaint.setAntiAlias(true);
		linePaint.setStrokeCap(Cap.ROUND);
	}

	private void drawNinePoint(Canvas canvas) {
		if (startPoint != null) {
			// Lines are drawn before the bitmaps, so the dots paint over the line ends.
			drawEachLine(canvas, startPoint);
		}
		if (points != null && points.length > 0) {
			for (PointInfo pointInfo : points) {
				// In the error state, selected dots use the error bitmap and the lines use
				// COLOR_ERROR.
				if (pointInfo.isSelected()) {
					if(isError){
						canvas.drawBitmap(errorBitmap, pointInfo.getSeletedX(),
								pointInfo.getSeletedY(), null);
					}else{
						canvas.drawBitmap(selectedBitmap, pointInfo.getSeletedX(),
								pointInfo.getSeletedY(), null);
					}
				} else {
					canvas.drawBitmap(defaultBitmap, pointInfo.getDefaultX(),
							pointInfo.getDefaultY(), null);
				}
			}
		}
	}

	/**
	 * 递归绘制每一个点和线
	 */
	private void drawEachLine(Canvas canvas, PointInfo point) {
		// Recursion ends at the dot whose nextId still equals its own id. Every link points to a
		// dot that was unselected when linked, so one chain covers at most nine dots.
		if (point.hasNextId()) {
			int n = point.getNextId();
			drawLine(canvas, point.getCenterX(), point.getCenterY(),
					points[n].getCenterX(), points[n].getCenterY());
			drawEachLine(canvas, points[n]);
		}
	}

	/**
	 * 绘制线
	 * @param canvas
	 * @param startX
	 * @param startY
	 * @param stopX
	 * @param stopY
	 */
	private void drawLine(Canvas canvas, float startX, float startY,
			float stopX, float stopY) {
		if(isError){
			// Uses the same width and cap as whiteLinePaint, but in COLOR_ERROR.
			Paint paint=new Paint();
			paint.setColor(COLOR_ERROR);
			paint.setStrokeWidth((7));
			paint.setAntiAlias(true);
			paint.setStrokeCap(Cap.ROUND);
			canvas.drawLine(startX, startY, stopX, stopY, paint);
		}else{
			canvas.drawLine(startX, startY, stopX, stopY, whiteLinePaint);
		}
	}

	/**
	 * Holds one dot of the pad or the preview. For pad dots, seletedX/seletedY are the selected
	 * bitmap's top-left corner; for preview dots they are the circle centre. nextId equal to id
	 * marks the end of the chain.
	 */
	private class PointInfo {
		private int id;
		private boolean selected;
		private int defaultX;
		private int defaultY;
		private int seletedX;
		private int seletedY;
		private int nextId;
		private int valueId;
		private int line;
		private int row;

		public PointInfo(int id, int valueId, int dx, int dy, int px, int py,int line,int row) {
			this.id = id;
			this.nextId = id;
			this.valueId = valueId;
			this.defaultX = dx;
			this.defaultY = dy;
			this.seletedX = px;
			this.seletedY = py;
			this.line=line;
			this.row=row;
		}

		public boolean isSelected() {
			return selected;
		}

		public boolean isNotSelected() {
			return !isSelected();
		}
		
		public void setSelected(boolean selected) {
			this.selected = selected;
		}

		public int getId() {
			return id;
		}

		public int getDefaultX() {
			return defaultX;
		}

		public int getDefaultY() {
			return defaultY;
		}

		public int getSeletedX() {
			return seletedX;
		}

		public int getSeletedY() {
			return seletedY;
		}

		/**
		 * Centre of a pad dot: its top-left corner plus the selected bitmap's radius.
		 */
		public int getCenterX() {
			return seletedX + selectedBitmapRadius;
		}

		public int getCenterY() {
			return seletedY + selectedBitmapRadius;
		}

		public boolean hasNextId() {
			if (nextId != id) {
				return true;
			} else {
				return false;
			}
		}

		public int getNextId() {
			return nextId;
		}

		public void setNextId(int nextId) {
			this.nextId = nextId;
		}

		public boolean isInMyPlace(int x, int y) {
			boolean inX;
			// Strict bounds, so a touch exactly on the square's edge does not select the dot.
			if (x > seletedX && x < seletedX + selectedBitmapDiameter) {
				inX = true;
			} else {
				inX = false;
			}

			boolean inY;
			if (y > seletedY && y < seletedY + selectedBitmapDiameter) {
				inY = true;
			} else {
				inY = false;
			}

			if (inX && inY) {
				return true;
			}
			return false;
		}

		public int getValueId() {
			return valueId;
		}

		public int getLine() {
			return line;
		}

		public void setLine(int line) {
			this.line = line;
		}

		public int getRow() {
			return row;
		}

		public void setRow(int row) {
			this.row = row;
		}

	}

	/**
	 * 清除手势图案
	 */
	public void clearPassword() {
		// Unlike clearAll, this does not reset the preview grid.
		moveX = moveY = startY = startX = 0;
		isUp = false;
		lockIDString.delete(0, lockIDString.length());
		lockString.delete(0, lockString.length());
		if (points != null && points.length > 0) {
			for (int i = 0; i < points.length; i++) {
				PointInfo pointInfo = points[i];
				pointInfo.setSelected(false);
				// Pointing nextId back at the dot's own index leaves drawEachLine nothing to draw.
				pointInfo.setNextId(i);
			}
		}
		this.invalidate();
	}

	public String getPassinfo() {
		return passinfo;
	}

	/**
	 * Also sets the error state, which recolours the prompt, the selected dots and the lines on
	 * the next draw; it does not invalidate by itself.
	 */
	public void setPassinfo(String passinfo,boolean isErr) {
		this.passinfo = passinfo;
		this.isError=isErr;
	}

	public void setError(boolean isErr){
		this.isError=isErr;
	}
	
	public void setFirst(boolean first) {
		// Passing true makes the next lift again require six dots and refresh the preview.
		isFirst = first;
	}

	/**
	 * 清除所有点的痕迹
	 */
	public void clearAll(){
		// Iterates without null checks, so the dots must already be built by the first onDraw.
		for (PointInfo temp : points) {
			temp.setSelected(false);
			temp.setNextId(temp.getId());
		}
		for (PointInfo temp : smartPoints) {
			if(temp!=null){
				temp.setSelected(false);
				temp.setNextId(temp.getId());				
			}
		}
		lockIDString.delete(0, lockIDString.length());
		lockString.delete(0, lockString.length());
		isUp = false;
		postInvalidate();
	}

	public boolean isDrawSmart() {
		return drawSmart;
	}

	public void setDrawSmart(boolean drawSmart) {
		this.drawSmart = drawSmart;
	}

	public String getExinfo() {
		return exinfo;
	}

	public void setExinfo(String exinfo) {
		this.exinfo = exinfo;
	}
	
}
