/*
 * A full-screen canvas that shows a title and a word-wrapped message that can be scrolled, and
 * draws its own soft-key labels. setMessage splits the text into lineStr and sets lineCount and
 * endLine. paint draws lines from startLine until the screen is full and records lineEnd.
 * keyPressed compares endLine with lineEnd to decide whether DOWN may scroll, and sends key codes
 * -6 and -7 to the stored listener with the command held in the matching slot.
 */
package hello;

import java.io.IOException;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public class AForm extends Canvas
{
	String defaultStr="No Data ";
	String title;
	/**
	 * Holds the wrapped lines. It starts with five slots, and checkLength adds five more each time
	 * the next line index reaches the end of the array.
	 */
	String lineStr[]=new String[]{null,null,null,null,null};
	/**
	 * lineEnd is one past the last line drawn by the most recent multi-line paint. It is not
	 * updated when only one line or the default text is shown.
	 */
	int lineCount,startLine,endLine,lineEnd;
	int curIndex,width,height,strHeight,tickerHeight,spaceHeight=6,endCount;
	Font font=Font.getFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN, Font.SIZE_SMALL);
	int maxy=getHeight(),maxx=getWidth(),displacing=maxy/21;
    int hg=font.getHeight();

	Command leftCommand,rightCommand;
	Image left,right;
	static Image logo;
	static Image upArrow,downArrow;
	static {
 try{
	upArrow=Image.createImage("/res/uparrow.png");
	downArrow=Image.createImage("/res/downarrow.png");
	 }catch(IOException e){
	 }
	}
	CommandListener parent;

	Image backImg;
	public AForm(String titleString,Image backImg)
	{
		title=titleString;
		setFullScreenMode(true);
		width=getWidth();
		height=getHeight();
		// strHeight is the row pitch used when stepping down the screen: the font height plus a
		// 6-pixel gap.
		strHeight=font.getHeight()+spaceHeight;
		this.backImg=backImg;
	}

	public void setTitle(String str)
	{
		title=str;
	}

	/**
	 * The background, title, message lines, soft keys and scroll arrows are all drawn inside a
	 * single try block, so any exception ends the rest of that frame and is only printed.
	 */
	public void paint(Graphics g)
	{
		  try{
			int y=130;
			int anchor=Graphics.TOP|Graphics.LEFT;
			if(backImg == null)
			{
				g.setColor(255,255,255);
				g.fillRect(0,0,width,height);
			}
			else
			{
				g.drawImage(backImg,0,0,anchor);
			}
			g.setColor(255,0,0);
			if(title!=null)
			{
				Font titleFont = Font.getFont(Font.FACE_SYSTEM, Font.STYLE_BOLD,Font.SIZE_MEDIUM);
				g.setFont(titleFont);
				g.setColor(255,0,0);
				g.drawString(title,width/2,y,Graphics.TOP|Graphics.HCENTER);
				y=font.getHeight()+spaceHeight/2+2;
			}

			anchor= Graphics.LEFT|Graphics.TOP;
			g.setFont(font);
			y=160;

			// setMessage always leaves lineCount at 1 or more, so the "No Data " text appears only
			// before a message has been set.
			if(lineCount==0)
			{
				g.setColor(0,0, 0);
				g.drawString(defaultStr, 30, y+spaceHeight/2,anchor);
			}
			else if(lineCount==1)
			{
				// The colour is still the red set for the title, so a single line is drawn in red,
				// while several lines are drawn in blue.
				g.drawString(lineStr[0],30,y,anchor);
			}
			else
			{
				g.setColor(0,0,255);
				int i=startLine;
				// Draws rows from startLine until the lines run out or the next row would pass the
				// bottom edge. For example, with height 320 and strHeight 20, rows start at y 160,
				// 180 and so on up to 280.
				while(i<lineCount&&(y+strHeight)<height)
				{
					 g.drawString(lineStr[i],30,y,anchor);
					 y=y+strHeight;
					 i++;
				}

				lineEnd=i;
			}
                        g.setColor(255,255,255);
                        if(leftCommand!=null){
                            left=null;
                                try{
                                    // The button image is loaded again on every paint from
                                    // /res/buttons/ plus the command label. If the load fails, the
                                    // exception is swallowed and the label is drawn as text
                                    // instead.
                                    left=Image.createImage("/res/buttons/"+leftCommand.getLabel()+".png");
                                }catch(Exception e){}
                                if(left==null)
                                    g.drawString(leftCommand.getLabel(),1,maxy+16,Graphics.BOTTOM|Graphics.LEFT);
                                    else
                                     g.drawImage(left, 0, getHeight() - left.getHeight(), anchor);
                            }
			    if(rightCommand!=null)
			{
			    right=null;
			    try{
                                    right=Image.createImage("/res/buttons/"+rightCommand.getLabel()+".png");
                                }catch(Exception e){}
                                if(right==null)
				g.drawString(rightCommand.getLabel(),getWidth()-1,maxy+16,Graphics.BOTTOM|Graphics.RIGHT);
                                else
				g.drawImage(right, getWidth()-right.getWidth(), getHeight()-right.getHeight(), anchor);
			}

			// The up arrow shows when earlier lines are scrolled off. The down arrow shows when
			// the last paint stopped before the final line.
			if(startLine > 0&&lineCount>1){
				// The arrows sit on the bottom edge.
				g.drawImage(upArrow, width/2-6, height-1, Graphics.BOTTOM|Graphics.LEFT);
			}
			if(lineEnd < lineCount&&lineCount>1){
				g.drawImage(downArrow, width/2-12, height-1, Graphics.BOTTOM|Graphics.LEFT);
			}

		   }catch(Exception e){ System.out.println("error ............"+e.getMessage());}

	}

	public void removeCommand(Command c)
	{
		try
		{
			super.removeCommand(c);
		}
		catch(Exception e)
		{
			e.printStackTrace();
		}
		// The slots are compared by reference, so only the exact Command object that was added
		// clears its slot.
		if(c == leftCommand)
		{
			leftCommand=null;
		}
		else if(c == rightCommand)
		{
			rightCommand=null;
		}
	}

	public void addCommand(Command c)
	{
		try
		{
			super.addCommand(c);
		}
		catch(Exception e)
		{
		}
		// Kept as a soft key as well, since a full-screen canvas passes the soft keys to
		// keyPressed. BACK, EXIT and CANCEL go to the right key and all others to the left,
		// replacing any earlier one.
		int ct=c.getCommandType();
		if(ct == Command.BACK || ct == Command.EXIT || ct == Command.CANCEL)
			rightCommand=c;
		else
			leftCommand=c;
	}

	public void setCommandListener(CommandListener c)
	{
		try
		{
			super.setCommandListener(c);
		}
		catch(Exception e)
		{
		}
		// Kept here as well; keyPressed calls it directly for the soft keys.
		parent=c;
	}

/**
 * Rebuilds lineStr from msg and resets the scroll to the top. lineCount ends as the number of
 * lines, and endLine is set equal to it.
 */
public void setMessage(String msg)
    {
        // standWidth is the wrap limit. For example, on a 240-pixel canvas with an "M" 9 pixels
        // wide, lines drawn from x 30 wrap at 191 pixels, so they end by x 221.
        int w,i,strWidth=0,standWidth=width-30-font.stringWidth("M")-10;
        startLine=0;

        lineCount=0;
        lineStr[lineCount]="";
        w=0;

        // The trailing space lets the ' ' case add the last word to the line, so no extra step is
        // needed after the loop.
        msg = msg + " ";
        char strData[] = msg.toCharArray();
        int tempWidth = 0;
        w=0;
        // Set once a space has been added to the current line. A word that overflows can then move
        // whole to a new line instead of being split.
        boolean space = false;
        for(i=0;i<strData.length;i++)
        {
            // tempWidth is the width of the pending word, from w to i. strWidth is the width of
            // the text already placed on the line.
            tempWidth += font.charWidth(strData[i]);
            switch(strData[i])
            {
                case '\r':
                    case '\n':
                    // A CR or LF closes the current line. With "\r\n", each character ends a line,
                    // so the pair leaves an empty line between them.
                    lineStr[lineCount]  = lineStr[lineCount] + new String(strData,w,i-w);
                    lineCount ++;
                    checkLength(lineCount);
                    lineStr[lineCount] = "";
                    strWidth = 0;
                    tempWidth = 0;
                    w = i+1;
                    break;

                case ' ':
                    // The pending word and its space are added to the line, and the line width is
                    // measured again from the joined string.
                    lineStr[lineCount]  = lineStr[lineCount] + new String(strData,w,i-w) + " ";
                    tempWidth = 0;
                    strWidth = font.stringWidth(lineStr[lineCount]);
                    w = i+1;
                    space = true;
                    break;

                default :
                   // wrap when the current word no longer fits on the line
                   if(tempWidth + strWidth > standWidth)
                {
                    // If a space was seen, the line is left as it is and the pending word starts
                    // the next line. Otherwise the word is longer than a line, so it is cut before
                    // character i. In both cases character i starts the new pending word.
                    if(space)
                    {
                        lineCount ++;
                        checkLength(lineCount);
                        lineStr[lineCount] =  new String(strData,w,i-w);
                        space = false;
                    }
                    else
                    {
                        lineStr[lineCount]  = lineStr[lineCount] + new String(strData,w,i-w);
                        lineCount ++;
                        checkLength(lineCount);
                        lineStr[lineCount] = "";
                    }
                    tempWidth = font.charWidth(strData[i]);
                    strWidth = font.stringWidth(lineStr[lineCount]);
                    w = i;
                }

            }
        }
        // Counts the last, possibly empty, line. For example, "hi" becomes "hi " and gives
        // lineCount 1.
        lineCount=lineCount+1;
        checkLength(lineCount);
        endLine=lineCount;
    }

    /**
     * The index passed in must be at most lineStr.length. Growth happens only when it is exactly
     * equal, so this must be called after every single increment.
     */
    public void checkLength(int lineCount)
    {
        if(lineCount ==lineStr.length)
        {
            String temp[] = new String[lineStr.length+5];
            System.arraycopy(lineStr,0,temp,0,lineStr.length);
            lineStr = temp;
            System.gc();
    }

    }


public void keyPressed(int key){
          if (this.getGameAction(key) == DOWN) {
        	  // Scrolls down by one row only while lines remain below the last row drawn. UP stops
        	  // at the first line.
        	  if (endLine > lineEnd) {

                    startLine = startLine + 1;
              }
          }else if (this.getGameAction(key) == UP) {
        	  if (startLine > 0) {

                    startLine = startLine - 1;
              }
          }else if(key==(-6)){
              if(leftCommand!=null&&parent!=null)
                  parent.commandAction(leftCommand,this);
          }else if(key==(-7)){
              if(rightCommand!=null&&parent!=null)
                  parent.commandAction(rightCommand, this);
          }
          repaint();
}

/**
 * Returns the index of the first space, or -1 if there is none. For example, "ab c" gives 2.
 */
int getIndex(String msg){
	int i=0;
	while(i<msg.length())
	{
		if(msg.charAt(i)==' ')
			return i;
		i++;
	}
	return -1;
}

/**
 * Redraws when the canvas becomes visible, so it shows any message or command changes made while
 * it was hidden.
 */
public void showNotify(){
repaint();
}

}
