/*
 * Runs a sprite game on a full-screen MIDP canvas across stages 0 to 2, which use two, three and
 * five People sprites. init_parameters loads the images and builds each stage's sprites, timer
 * animation tasks and movement threads. startGame or resumeGame then runs run() on a new thread t.
 * Each pass of run() moves Tinu by the key flags, advances the Baloon and spray sprites, applies
 * hits, score and energy, checks for a stage clear or game over, and repaints. paint reads the
 * same flags to choose the play view or the stage-clear, game-over or congratulation screen.
 * Pausing or ending sets param.ispaused and saving; the game thread then stores param, calls the
 * midlet's resumeMidlet and parks until a later resume replaces it.
 */
package hello;

import java.io.IOException;
import java.util.Timer;
import java.util.TimerTask;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.LayerManager;
import javax.microedition.lcdui.game.Sprite;

/**
 * The canvas is both the game's Runnable and its own CommandListener. Key handlers run on the
 * event thread and only write flags, which the game thread reads once per pass. The timer tasks
 * and movement threads started in init_parameters run alongside it and act on the same sprites.
 */
public class NewGameCanvas extends javax.microedition.lcdui.Canvas implements Runnable, CommandListener{
    
    public Display display;
    public javax.microedition.lcdui.game.GameCanvas game;
    WelcomeCanvas welcome;
    
    private GameDesign gamedesign;
    private LayerManager lm;
    private int MAX_ENEMY =2;
    /**
     * Pixels Tinu moves on each pass of the game loop while a move key is held.
     */
    private int SPEED = 2;
    Image backimg;
    Image tinu,gallery,people,baloon,fence,scoreboard,pausebutton,lifeicon,gameover,aftergame_back,congs,
    st1comp,st2comp,st3comp,levelimg,scoreimg;
    Image[] stcomp = new Image[3];
    /**
     * Energy runs from 10 down in steps of one per soaking. paint draws it as a bar 10 px wide per
     * unit, so a full bar is 100 px.
     */
    int energy_left=10;
    byte i;
    byte ch_num=0;
    /**
     * Stage index 0 to 2. It picks the sprite set in init_parameters and decides which People
     * sprites the loop tests. The loop raises it on a stage clear before end_play is shown.
     */
    byte stage=0;
    byte wh_num;
    byte owh_num;
    /**
     * Lives shown as icons. It is reset to 3 by init_parameters and by painting the game-over
     * screen.
     */
    byte life_left = 3;
    byte coin_num = 0;
    /**
     * Set by pauseGame or endGame. After the inner loop exits, it makes the game thread save
     * param, hand control to the midlet and park.
     */
    boolean saving=false;
    boolean interrupted = false;
    /**
     * The thread meant to run the loop. resumeGame replaces it, and any older thread leaves run()
     * once it sees t no longer refers to itself.
     */
    Thread t;
    GameParam param;
    private Timer timer;
    /**
     * Receives control through resumeMidlet each time the game is saved on a pause or an end.
     */
    CrazyHoli midlet;
    public int enemyseq001Delay = 140;
    public  int[] enemyseq001 = {0, 1, 2, 1}; 
    
    private Sprite Tinu,People,Baloon,People2,People3,People4,People5,spraysprite;  
    private SpriteRandomMovement PeopleMoves1,PeopleMoves2,PeopleMoves3,PeopleMoves4,PeopleMoves5;
    private SpriteAnimationTask AnimatePeopleTask,AnimatePeopleTask2,AnimatePeopleTask3,AnimatePeopleTask4,AnimatePeopleTask5;
    private Image lvlimg;
    /**
     * Hit counts for People to People5, by index 0 to 4. Below 4 a hit scores, below 3 that person
     * can spray, and above 3 counts toward a stage clear. people_status picks the frames from
     * these values.
     */
    private int CollideCount[]={0,0,0,0,0};
int SCORE =0;
    boolean right_press = false;
    boolean left_press = false;
   
    /**
     * True while a thrown Baloon is falling; cleared when it splats at y 280 or scores a hit.
     */
    boolean throwbaloon = false;
    boolean peak=false;
    boolean hide_press = false;
    boolean stage_clear = false;
    boolean game_over = false;
    boolean congratulation = false;
    boolean collide=false;boolean ccollide=false;
    boolean once=false;
    boolean rect_over = false;
    boolean life_lost = false;
    boolean show_stage;
    boolean oppnomove=false;
    CommandListener cmdListener;
    Command leftcmd;
    Command rightcmd;
    Command dummy = new Command("", Command.OK,1);
    /**
     * The label of this command also names the pause button image that paint loads.
     */
    Command pause = new Command("pause", Command.CANCEL,2);
    int[] spraycounter={0,0,0,0,0};
    /**
     * isspray marks a spray started by a People sprite, and issprayTinu marks that it reached
     * Tinu. Energy drops only when both are set in the same pass, and then both are cleared.
     */
    boolean isspray = false;
    boolean issprayTinu=false;
    /** 
     * Creates a new instance of NewGameCanvas 
     */
    public NewGameCanvas(CrazyHoli midlet, GameParam gp) {        
        param=gp;
        // Full-screen mode gives the canvas the whole display. paint anchors the pause image to
        // the bottom-right corner of that area.
        setFullScreenMode(true);
        this.midlet = midlet;
        stage=0;
        life_left = 3;
        try{
            System.out.println("Initialize game");
            // Stage 0 is built here, so its animation tasks and movement threads already run
            // before startGame, which builds it again.
            this.init_parameters(stage);
        }catch(IOException ex){
            ex.printStackTrace();
        }
        setCommandListener(this);
    }
    
    /**
     * Rebuilds everything for stage s. Lives, energy and hit counts reset, but SCORE does not, so
     * the score carries over between stages. Image.createImage throws IOException for a missing
     * resource, which ends the set-up before any sprite is built.
     */
    public void init_parameters(int s)throws IOException{
        life_left=3;
        energy_left=10;
        CollideCount[0]=0;CollideCount[1]=0;CollideCount[2]=0;CollideCount[3]=0;CollideCount[4]=0;
        
        backimg=Image.createImage("/back.png");        
        scoreboard=Image.createImage("/res/scoreboard.png");
        pausebutton=Image.createImage("/res/buttons/pause.png");
        lifeicon=Image.createImage("/res/icon.png");
        gameover=Image.createImage("/res/stages/gameover.png");
        aftergame_back=Image.createImage("/res/stages/aftergame_back.png");
        congs=Image.createImage("/res/stages/congratulations.png");
        st1comp=Image.createImage("/res/stages/st1comp.png");
        st2comp=Image.createImage("/res/stages/st2comp.png");
        st3comp=Image.createImage("/res/stages/st3comp.png");
        levelimg=Image.createImage("/res/stages/level.png");
        scoreimg=Image.createImage("/res/stages/score.png");
        
        // Loads the three stage-complete images again into stcomp[0..2]. The counter is the byte
        // field i, so this loop also changes that field.
        for(i=0;i<=2;i++){
            stcomp[i]=Image.createImage("/res/stages/st"+(i+1)+"comp.png");
        }
        // The sprites of the last set-up are dropped, so their timer and movement threads end.
        if(timer!=null) timer.cancel();
        if(PeopleMoves1!=null) PeopleMoves1.stop();
        if(PeopleMoves2!=null) PeopleMoves2.stop();
        if(PeopleMoves3!=null) PeopleMoves3.stop();
        if(PeopleMoves4!=null) PeopleMoves4.stop();
        if(PeopleMoves5!=null) PeopleMoves5.stop();
        // A cancelled Timer cannot schedule tasks again, so each set-up needs a new one.
        timer = new Timer();
        // A new GameDesign supplies new sprites, so positions and frames from the last stage do
        // not carry over.
        gamedesign = new GameDesign();
        lm = new LayerManager();
        // Stage 0 uses People and People2, stage 1 adds People3, and stage 2 adds People4 and
        // People5. Any other s builds no sprites and leaves the sprite fields as they were.
        switch(s){
            case 0:
                People = gamedesign.getPeoplesprite();
                People2=gamedesign.getPeople2();
                spraysprite=gamedesign.getSpray();
                spraysprite.setVisible(false);
                Tinu = gamedesign.getTinu();
                Baloon = gamedesign.getBaloon();
                // The Baloon starts at Tinu's position. The game loop keeps it hidden until a
                // throw.
                Baloon.setPosition(Tinu.getX(), Tinu.getY());
                // The reference pixel is the point that Sprite transforms and setRefPixelPosition
                // use. getX and getY still report the top-left corner, so the distance checks in
                // run() do not depend on it.
                People.defineReferencePixel( 8, 8 );
                People2.defineReferencePixel( 8, 8 );
                gamedesign.updateLayerManagerForBacklayer(lm);
                // Each People sprite gets a timer task that steps its frames at a fixed rate, with
                // the first tick at once, plus its own SpriteRandomMovement thread.
                // setMoving(true) is needed because the task starts with moving set to false.
                this.AnimatePeopleTask = new SpriteAnimationTask( this, People, true );
                this.AnimatePeopleTask.setMoving( true );
                this.timer.scheduleAtFixedRate( this.AnimatePeopleTask , 0, gamedesign.people1SimpleDelay );
                this.PeopleMoves1 = new SpriteRandomMovement( this, People );
                new Thread( this.PeopleMoves1 ).start();  
                this.AnimatePeopleTask2 = new SpriteAnimationTask( this, People2, true );
                this.AnimatePeopleTask2.setMoving( true );
                this.timer.scheduleAtFixedRate( this.AnimatePeopleTask2 , 0, gamedesign.people2SimpleDelay );
                this.PeopleMoves2 = new SpriteRandomMovement( this, People2 );
                new Thread( this.PeopleMoves2 ).start(); 
                System.out.println("Initialize compelete");
                break;
        
            case 1:
                People = gamedesign.getPeoplesprite();
                People2=gamedesign.getPeople2();
                People3=gamedesign.getPeople3();
                spraysprite=gamedesign.getSpray();
                spraysprite.setVisible(false);
                Tinu = gamedesign.getTinu();
                Baloon = gamedesign.getBaloon();
                Baloon.setPosition(Tinu.getX(), Tinu.getY());
                
                People.defineReferencePixel( 8, 8 );
                People2.defineReferencePixel( 8, 8 );
                People3.defineReferencePixel( 8, 8 );
                gamedesign.updateLayerManagerForBacklayer2(lm);
                this.AnimatePeopleTask = new SpriteAnimationTask( this, People, true );
                this.AnimatePeopleTask.setMoving( true );
                this.timer.scheduleAtFixedRate( this.AnimatePeopleTask , 0, gamedesign.people1SimpleDelay );
                this.PeopleMoves1 = new SpriteRandomMovement( this, People );
                new Thread( this.PeopleMoves1 ).start(); 
                this.AnimatePeopleTask2 = new SpriteAnimationTask( this, People2, true );
                this.AnimatePeopleTask2.setMoving( true );
                this.timer.scheduleAtFixedRate( this.AnimatePeopleTask2 , 0, gamedesign.people2SimpleDelay );
                this.PeopleMoves2 = new SpriteRandomMovement( this, People2 );
                new Thread( this.PeopleMoves2 ).start();        
                this.AnimatePeopleTask3 = new SpriteAnimationTask( this, People3, true );
                this.AnimatePeopleTask3.setMoving( true );
                this.timer.scheduleAtFixedRate( this.AnimatePeopleTask3 , 0, gamedesign.people2SimpleDelay );
                this.PeopleMoves3= new SpriteRandomMovement( this, People3 );
                new Thread( this.PeopleMoves3 ).start();
                break;
                
            case 2:
                People = gamedesign.getPeoplesprite();
                People2=gamedesign.getPeople2();
                People3=gamedesign.getPeople3();
                People4=gamedesign.getPeople4();
                People5=gamedesign.getPeople5();
                spraysprite=gamedesign.getSpray();
                spraysprite.setVisible(false);
                Tinu = gamedesign.getTinu();
                Baloon = gamedesign.getBaloon();
                Baloon.setPosition(Tinu.getX(), Tinu.getY());
                
                People.defineReferencePixel( 8, 8 );
                People2.defineReferencePixel( 8, 8 );
                People3.defineReferencePixel( 8, 8 );
                People4.defineReferencePixel( 8, 8 );
                People5.defineReferencePixel( 8, 8 );
                gamedesign.updateLayerManagerForBacklayer3(lm);
                this.AnimatePeopleTask = new SpriteAnimationTask( this, People, true );
                this.AnimatePeopleTask.setMoving( true );
                this.timer.scheduleAtFixedRate( this.AnimatePeopleTask , 0, gamedesign.people1SimpleDelay );
                this.PeopleMoves1 = new SpriteRandomMovement( this, People );
                new Thread( this.PeopleMoves1 ).start(); 
                this.AnimatePeopleTask2 = new SpriteAnimationTask( this, People2, true );
                this.AnimatePeopleTask2.setMoving( true );
                this.timer.scheduleAtFixedRate( this.AnimatePeopleTask2 , 0, gamedesign.people2SimpleDelay );
                this.PeopleMoves2 = new SpriteRandomMovement( this, People2 );
                new Thread( this.PeopleMoves2 ).start();        
                this.AnimatePeopleTask3 = new SpriteAnimationTask( this, People3, true );
                this.AnimatePeopleTask3.setMoving( true );
                this.timer.scheduleAtFixedRate( this.AnimatePeopleTask3 , 0, gamedesign.people3simpleDelay );
                this.PeopleMoves3= new SpriteRandomMovement( this, People3 );
                new Thread( this.PeopleMoves3 ).start();  
                this.AnimatePeopleTask4 = new SpriteAnimationTask( this, People4, true );
                this.AnimatePeopleTask4.setMoving( true );
                this.timer.scheduleAtFixedRate( this.AnimatePeopleTask4 , 0, gamedesign.people4simpleDelay );
                this.PeopleMoves4= new SpriteRandomMovement( this, People4 );
                new Thread( this.PeopleMoves4 ).start();     
                this.AnimatePeopleTask5 = new SpriteAnimationTask( this, People5, true );
                this.AnimatePeopleTask5.setMoving( true );
                this.timer.scheduleAtFixedRate( this.AnimatePeopleTask5 , 0, gamedesign.people5_simpleDelay );
                this.PeopleMoves5= new SpriteRandomMovement( this, People5 );
                new Thread( this.PeopleMoves5 ).start();             
                break;
        }//end of switch     
        
    }
    
    /**
     * Screens are chosen in priority order: game over, then congratulation, then stage clear or
     * life lost, and otherwise the play view.
     */
    protected void paint(Graphics g){
        g.setFont(Font.getFont(Font.FACE_PROPORTIONAL, Font.STYLE_PLAIN, Font.SIZE_SMALL));
        
        if(game_over){
            gameover_animation(g);
        }
        else if(congratulation){
            congratulation_animation(g);
        }        
        else if(stage_clear || life_lost) end_play(g);
        else{
            
            // The layer manager draws the stage's layers with their origin at the canvas corner.
            // The scoreboard and text are drawn over them.
            lm.paint(g, 0, 0);
            g.drawImage(scoreboard, 0, 0, Graphics.TOP|Graphics.LEFT);
            
            
            // One icon per life, 15 px apart. With 3 lives the icons sit at x 70, 85 and 100.
            for(int i=0;i<life_left;i++){
                g.drawImage(lifeicon, 70+i*15, 5, Graphics.TOP|Graphics.LEFT);
            }
            g.setColor(0,255,0);
            // Bar width is energy_left times 10. Example: energy 7 draws a bar 70 px wide starting
            // at x 83.
            g.fillRect(83,22,energy_left*10,5);            
            
            g.setColor(255,255,255);
            g.drawString("Score:"+SCORE,20, 5, Graphics.TOP|Graphics.LEFT);
            g.drawString("Level:"+(stage+1),185, 5, Graphics.TOP|Graphics.LEFT);                
            
            // draw the Pause
            if(pausebutton != null){
                        // The button is reloaded from the pause command's label on every frame,
                        // which gives /res/buttons/pause.png. If that load fails, the label is
                        // drawn as text. pausebutton is then left null, so later frames skip this
                        // block.
                        pausebutton = null;
                        
                        try{ 
                            pausebutton = Image.createImage("/res/buttons/" + pause.getLabel() + ".png");
                        }catch(Exception e){}                        
                        if(pausebutton == null){                            
                            g.drawString(pause.getLabel(), 1, getHeight()+16, Graphics.BOTTOM | Graphics.LEFT);
                        }else{
                            g.drawImage(pausebutton, getWidth()-pausebutton.getWidth(), getHeight()-pausebutton.getHeight(), Graphics.TOP | Graphics.LEFT);
                        }
                    
            }
        }
    }
    public void congratulation_animation(Graphics g){
        // Both end screens draw the shared background, then centre their own image horizontally.
        g.drawImage(aftergame_back, 0, 0, Graphics.TOP|Graphics.LEFT);
        g.drawImage(congs, getWidth()/2,100, Graphics.VCENTER|Graphics.HCENTER);
    }    
    public void gameover_animation(Graphics g){
        g.drawImage(aftergame_back, 0, 0, Graphics.TOP|Graphics.LEFT);
        g.drawImage(gameover, getWidth()/2,50, Graphics.VCENTER|Graphics.HCENTER);
        // Painting this screen also sets life_left back to 3.
        life_left=3;
    }
    
    /**
     * Shown after a stage clear. By then the loop has raised stage, so clearing stage 0 shows
     * st1comp. The black fill covers a fixed 240 by 320 area. Beside levelimg it draws life_left,
     * and beside scoreimg it draws param.maxscore, which the loop set to SCORE; both are drawn as
     * digit images.
     */
    public void end_play(Graphics g){
        g.setColor(0,0,0);
        g.fillRect(0,0,240,320);
        g.setColor(255,255,255);
        if (stage==1) g.drawImage(st1comp, getWidth()/2,50, Graphics.VCENTER|Graphics.HCENTER);
        if (stage==2) g.drawImage(st2comp, getWidth()/2,50, Graphics.VCENTER|Graphics.HCENTER);
        if (stage==3) g.drawImage(st3comp, getWidth()/2,50, Graphics.VCENTER|Graphics.HCENTER);
        g.drawImage(levelimg, 86,180, Graphics.VCENTER|Graphics.HCENTER);
        printNumImage(g,life_left,140,180);
        g.drawImage(scoreimg, 86,212, Graphics.VCENTER|Graphics.HCENTER);
        printNumImage(g,param.maxscore,140,212);
    }
    
    /**
     * Game loop for thread t. The outer loop lasts while this thread is still t. The inner loop
     * runs while the game is not paused; each iteration ends with a continue after a screen change
     * or with the break after a normal frame. Each time the inner loop is left, the saving flag is
     * checked.
     */
    public void run(){
        Thread curThread = Thread.currentThread();
        while((curThread == t)){
            while(!param.ispaused){
                if(game_over){
                    repaint();
                    try {
                        // Keeps the game-over screen up for 2 seconds; then the saving branch below
                        // stores the game, marked as not resumable, and hands control back to the
                        // midlet.
                        Thread.sleep(2000);
                    } catch(Exception e) {}
                    game_over=false;
                    param.isResumable = false;
                    endGame();
                    continue;
                }
                else if(congratulation){
                    try {
                        // The congratulation screen was painted by the pass that set the flag. It
                        // stays up one second, then the game ends as not resumable.
                        Thread.sleep(1000);
                    } catch(Exception e) {}
                    congratulation=false;  
                    stage_clear=false;
                    param.isResumable = false;
                    endGame();
                    continue;
                }
                else if(stage_clear || life_lost){
                    // Stores the score so that end_play can show it.
                    param.maxscore = SCORE;                    
                    if(stage_clear){                        
                        repaint();
                        // Raising stage before the one-second pause lets end_play show the image
                        // for the stage just finished. init_parameters then builds the next stage.
                        stage++;
                        show_stage=false;
                    }                   
                    try {
                        Thread.sleep(1000);
                    } catch(Exception e) {}
                    life_lost = false;
                    stage_clear = false;
                    // Stage 2 is the last. Beyond it the congratulation screen follows instead of
                    // a new set-up.
                    if(stage > 2) congratulation=true;
                    else{
                        try{
                            init_parameters(stage);
                        }catch(IOException ex){
                            ex.printStackTrace();
                        }      
                    }
                    continue;
                }
                else{                    
                        // Frame sequences are reset on every pass. The steps below override them
                        // for hiding, throwing or getting wet, so a pose lasts only while its
                        // cause holds.
                        Tinu.setFrameSequence(gamedesign.tinuseq001);
                        Baloon.setFrameSequence(gamedesign.baloonseq001);
                        // Moving clears the hide flag and hides the spray. Holding both keys moves
                        // right and then left by SPEED, which leaves Tinu in place.
                        if(right_press){Tinu.move(SPEED, 0);hide_press=false;spraysprite.setVisible(false);}
                        if(left_press) {Tinu.move(-SPEED, 0);hide_press=false;spraysprite.setVisible(false);}
                        if(hide_press){
                            spraysprite.setVisible(false);
                            Tinu.setFrameSequence(gamedesign.tinu_hide);
                            }
                        // A spray in flight climbs 3 px per pass. Without one, the Baloon is
                        // hidden here. Sprite.collidesWith reports no collision when either sprite
                        // is hidden, so a hidden Baloon cannot hit anyone.
                        if(isspray){                            
                            spraysprite.setVisible(true);
                            spraysprite.move(0,-3);
                        }else{
                            Baloon.setVisible(false);
                        }
                        // A thrown balloon falls 3 px per frame until it reaches y = 280, where it
                        // shows its splat frames and the throw ends.
                        if(throwbaloon && Baloon.getY()<280){                            
                            Tinu.setFrameSequence(gamedesign.tinu_throw_b);
                            Baloon.setVisible(true);
                            Baloon.move(0,3);
                        } 
                        // The splat holds this thread for 70 ms. The Baloon then stays where it
                        // landed until a pass without a spray hides it.
                        if(Baloon.getY()>=280 && throwbaloon){
                            Baloon.setFrameSequence(gamedesign.baloon_splat);
                            try{Thread.sleep(70);}catch(Exception e){}
                            throwbaloon=false;
                        }
                        if(stage>=0){
                            // Each hit shows the splat and updates that person's frames. Only a
                            // Baloon still in flight scores: +10 while the person's count is below
                            // 4, so at most 40 points per person. throwbaloon is then cleared, so
                            // a second person overlapping in the same pass gets new frames but no
                            // points. people_status runs before the count rises, so its frames
                            // reflect the earlier hits.
                            if(Baloon.collidesWith( People, true )){
                                Baloon.setFrameSequence(gamedesign.baloon_splat);
                                people_status(1);     
                                if(throwbaloon){ 
                                    if(CollideCount[0] < 4){SCORE += 10;
                                     CollideCount[0]++;}
                                    throwbaloon=false;
                                }
                                }
                            if(Baloon.collidesWith( People2, true )){ 
                                Baloon.setFrameSequence(gamedesign.baloon_splat);                                    
                                people_status(2);
                                if(throwbaloon){
                                    if(CollideCount[1] < 4){SCORE += 10; CollideCount[1]++;}
                                    throwbaloon=false;
                                }
                            }
                            // People3 exists only from stage 1, and People4 and People5 only from
                            // stage 2, so these tests are guarded by stage.
                            if(stage>=1){
                                if(Baloon.collidesWith( People3, true )) {
                                    Baloon.setFrameSequence(gamedesign.baloon_splat);
                                    people_status(3);
                                    if(throwbaloon){
                                        if(CollideCount[2] < 4){SCORE += 10; CollideCount[2]++;}
                                        throwbaloon=false;}
                                    }
                                    if(stage>=2){
                                    if(Baloon.collidesWith( People4, true )){ 
                                        Baloon.setFrameSequence(gamedesign.baloon_splat);                                    
                                        people_status(4);
                                        if(throwbaloon){ 
                                            if(CollideCount[3] < 4){SCORE += 10; CollideCount[3]++;}
                                            throwbaloon=false;
                                        }
                                    }
                                    if(Baloon.collidesWith( People5, true )){
                                        Baloon.setFrameSequence(gamedesign.baloon_splat);
                                        people_status(5);
                                        if(throwbaloon){ 
                                            if(CollideCount[4] < 4){SCORE += 10; CollideCount[4]++;}
                                            throwbaloon=false;
                                        }
                                    }
                                }
                            }
                        }//end of if(stage>=0)
                        // The spray soaks Tinu only when Tinu is not hiding. It snaps onto Tinu
                        // and switches both sprites to their wet frames.
                        if(spraysprite.collidesWith(Tinu, true) && (!hide_press)){
                            spraysprite.setPosition(Tinu.getX(),Tinu.getY());
                            spraysprite.setFrameSequence(gamedesign.sprayFinal);
                            Tinu.setFrameSequence(gamedesign.Tinu_wet);
                            issprayTinu=true;
                        }
                        if(stage>=0){                     
                            // A person with fewer than 3 hits sprays when standing just right of
                            // Tinu: its x minus Tinu's x must be from 1 to 9. Example: People at x
                            // 105 and Tinu at 100 gives 5, so the spray starts at People's
                            // position. The check repeats each pass, so the spray keeps restarting
                            // while they stay this close.
                            if(CollideCount[0]<3 && ((People.getX()-Tinu.getX())>0 && (People.getX()-Tinu.getX())<10)){
                                spraysprite.setFrameSequence(gamedesign.sprayseq002);
                                spraysprite.setPosition(People.getX(),People.getY());
                                People.setFrameSequence(gamedesign.People1_spray);
                                spraycounter[0]=0;
                                isspray=true;
                            }
                            if(CollideCount[1]<3 && ((People2.getX()-Tinu.getX())>0 && (People2.getX()-Tinu.getX())<10)){
                                spraysprite.setFrameSequence(gamedesign.sprayseq002);
                                spraysprite.setPosition(People2.getX(), People2.getY());
                                People2.setFrameSequence(gamedesign.People2_spray);
                                spraycounter[1]=0;
                                isspray=true;
                            }
                        }//end of if(stage>=0)
                        if(stage>=1){
                            if(CollideCount[2]<3 && ((People3.getX()-Tinu.getX())>0 && (People3.getX()-Tinu.getX())<10)){
                                spraysprite.setFrameSequence(gamedesign.sprayseq002);
                                spraysprite.setPosition(People3.getX(), People3.getY());
                                People3.setFrameSequence(gamedesign.people3_spray);
                                spraycounter[2]=0;
                                isspray=true;
                            }
                        }//end of if(stage>=1)
                        if(stage>=2){
                            if(CollideCount[3]<3 && ((People4.getX()-Tinu.getX())>0 && (People4.getX()-Tinu.getX())<10)){
                                spraysprite.setFrameSequence(gamedesign.sprayseq002);
                                spraysprite.setPosition(People4.getX(),People4.getY());
                                People4.setFrameSequence(gamedesign.people4_spray);
                                spraycounter[3]=0;
                                isspray=true;
                            }
                            if(CollideCount[4]<3 && ((People5.getX()-Tinu.getX())>0 && (People5.getX()-Tinu.getX())<10)){
                                spraysprite.setFrameSequence(gamedesign.sprayseq002);
                                spraysprite.setPosition(People5.getX(),People5.getY());
                                People5.setFrameSequence(gamedesign.people5_spray);
                                spraycounter[4]=0;
                                isspray=true;
                            }
                        }
                         // Each soaking costs one energy unit. Afterwards both spray flags are
                         // cleared and every active person's frames are set back from the spray
                         // pose to its hit level.
                         if(issprayTinu && isspray){
                            // Example: from 10, ten soakings bring energy to 0. The eleventh costs
                            // a life, refills energy to 10 and then takes one unit, leaving 9.
                            if(energy_left==0 && (life_left>0 && life_left<=3) && (!hide_press)){life_left--; energy_left=10;}
                            energy_left--; 
                            issprayTinu=false;isspray=false;
                            if(stage>=0){
                             people_status(1); 
                             people_status(2); 
                             if(stage>=1){
                                 people_status(3);
                             }
                             if(stage>=2){
                                 people_status(4);people_status(5);
                             }
                            }//end of if(stage>=0)
                        }//end of if(issprayttinu && isspray)
                      //logic for stage clear
                        if(stage==0 && (CollideCount[0] > 3 && CollideCount[1] > 3))stage_clear=true;
                        // A stage clears when each of its People has a count above 3, meaning four
                        // scoring hits each. Example: stage 1 needs 12 scoring hits, 120 points.
                        if(stage==1 && (CollideCount[0] > 3 && CollideCount[1] > 3 && CollideCount[2] > 3)) stage_clear=true;
                        // Clearing the last stage also sets congratulation. The loop checks
                        // congratulation before stage_clear, so no further stage is built.
                        if(stage==2 && (CollideCount[0] > 3 && CollideCount[1] > 3 && CollideCount[2] > 3 && CollideCount[3] > 3 && CollideCount[4] > 3)){
                                stage_clear=true;
                                congratulation = true;
                          }// end of stage clear
                        // The next pass shows the game-over screen for 2 seconds and then ends the
                        // game.
                        if(life_left==0)game_over = true;
                    
                    try{
                        // wait(10) releases the lock and paces the loop at about one pass per 10
                        // ms plus the frame's work. A notifyAll from resumeGame can end the wait
                        // early.
                        synchronized (this) {                            
                            repaint(); 
                            this.wait(10);
                        }
                    }catch(Exception ex){}
                    }
                    // After one normal pass the inner loop is left, so the saving check below and
                    // the outer check of t run on every frame.
                    break;
            }//end of pause check
        if(saving){
            // Copies the score in before saving, then hands the display back through the midlet.
            param.maxscore = SCORE; 
            param.saveParamsToDB();
            midlet.resumeMidlet();
            saving = false;
            try {
                synchronized (this) {                    
                    // Parks this thread with no timeout after saving. Play resumes through
                    // resumeGame or startGame starting a fresh thread and waking this one; because
                    // t then refers to that thread, this one leaves its outer loop.
                    if (curThread == t) this.wait();
                }
            } catch (Exception e) {
            }
            
        }        
        }
        
    }
    /**
     * Sets People sprite peopleNo (1 to 5) to the sequence for its hit count. A count of 0 gives
     * the plain sequence, 1 to 3 give the three wet levels, and above 3 gives the angry sequence,
     * which also calls setMoving(false) on that person's movement runner. Any other peopleNo
     * changes nothing.
     */
    private void people_status(int peopleNo){
        switch(peopleNo){
            case 1:
                if(CollideCount[0]==1){  
                                                People.setFrameSequence(gamedesign.people_wet1);
                                                }
                                                else if(CollideCount[0]==2){
                                                    People.setFrameSequence(gamedesign.people_wet2);
                                                }
                                                else if(CollideCount[0]==3){
                                                    People.setFrameSequence(gamedesign.people_wet3);
                                                }
                                                else if(CollideCount[0]>3){ 
                                                    People.setFrameSequence(gamedesign.people1_Angry);
                                                    PeopleMoves1.setMoving(false);
                                                   }
                                                    else if(CollideCount[0]==0){  
                                                            People.setFrameSequence(gamedesign.people1Simple);
                                                    }
            break;
            case 2:
                if(CollideCount[1]==1){People2.setFrameSequence(gamedesign.people2_wet1);
                }
                else if(CollideCount[1]==2){
                    People2.setFrameSequence(gamedesign.people2_wet2);
                }
                else if(CollideCount[1]==3){
                    People2.setFrameSequence(gamedesign.people2_wet3);
                }
                else if(CollideCount[1]>3){
                    People2.setFrameSequence(gamedesign.people2_Angry);
                    PeopleMoves2.setMoving(false);
                }
                else if(CollideCount[1]==0){
                    People2.setFrameSequence(gamedesign.people2Simple);
                }
            break;
            case 3:
                if(CollideCount[2]==1){People3.setFrameSequence(gamedesign.people3_wet1);
                }
                else if(CollideCount[2]==2){
                    People3.setFrameSequence(gamedesign.people3_wet2);
                }
                else if(CollideCount[2]==3){
                    People3.setFrameSequence(gamedesign.people3_wet3);
                }
                else if(CollideCount[2]>3){
                    People3.setFrameSequence(gamedesign.people3_angry);
                    PeopleMoves3.setMoving(false);
                }
                else if(CollideCount[2]==0){
                    People3.setFrameSequence(gamedesign.people3simple);
                }
            break;
            case 4:
               if(CollideCount[3]==1){People4.setFrameSequence(gamedesign.people4_wet1);
                }
                else if(CollideCount[3]==2){
                    People4.setFrameSequence(gamedesign.people4_wet2);
                }
                else if(CollideCount[3]==3){
                    People4.setFrameSequence(gamedesign.people4_wet3);
                }
                else if(CollideCount[3]>3){
                    People4.setFrameSequence(gamedesign.people4_angry);
                    PeopleMoves4.setMoving(false);
                }
                else if(CollideCount[3]==0){
                    People4.setFrameSequence(gamedesign.people4simple);
                }
            break;
            case 5:
                if(CollideCount[4]==1){People5.setFrameSequence(gamedesign.people5_wet1);
                }
                else if(CollideCount[4]==2){
                    People5.setFrameSequence(gamedesign.people5_wet2);
                }
                else if(CollideCount[4]==3){
                    People5.setFrameSequence(gamedesign.people5_wet3);
                }
                else if(CollideCount[4]>3){
                    People5.setFrameSequence(gamedesign.people5_angry);
                    PeopleMoves5.setMoving(false);
                }
                else if(CollideCount[4]==0){
                    People5.setFrameSequence(gamedesign.people5_simple);
                }
            break;
        }
    }
    /**
     * Starts a new game: stage 0 set up afresh with score 0 and no stage clear left over from the
     * last game. Marks it as resumable and unpaused, and runs the loop on a new thread. The
     * replaced thread ends on its next check of t.
     */
    public void startGame(){ 
        // isResumable is set to true so that a later pause can be resumed. endGame and the
        // game-over and congratulation paths set it to false.
        param.isResumable = true;
        param.ispaused = false;
        stage = 0;
        // The score has to be zeroed here because init_parameters keeps it across stages.
        setscoreZero();
        stage_clear = false;
        try{
            init_parameters(stage);
        }catch(IOException ex){
            ex.printStackTrace();
        }
        // The loop starts on a new thread the same way as on a resume.
        resumeGame();
    }
    //Call to pause game status
    public void pauseGame(){
        // Only the first call while the game is running sets saving, so the game thread saves and
        // parks once. The save and the hand-back to the midlet happen on every call. The game
        // thread later saves again with param.maxscore set to SCORE.
        if(!param.ispaused){
            saving=true;
            param.ispaused = true;
        }
        param.saveParamsToDB();
        midlet.resumeMidlet();
    }
    
    //Call to end game
    public void endGame(){
        // Ending also blocks a later resume. The game thread then stores the score and the game
        // and rebuilds the menu, because saving is set.
        if(!param.ispaused){
            // When the game is already paused nothing changes here, so a paused game keeps its
            // resumable state.
            param.isResumable=false;
            saving=true;
            param.ispaused = true;
        }
       
    }
    //Call to resume game
    public void resumeGame(){
        // Clearing ispaused first lets the new thread enter its inner loop at once. Both branches
        // start a new thread as t. When a thread already existed, notifyAll wakes the old one from
        // its parked wait, and because t has changed, it leaves run().
        param.ispaused = false;
        if (t == null) {
            t = new Thread(this);
            t.start();
        } else {
            t = new Thread(this);
            t.start();
            synchronized (this) {
                notifyAll();
            }
        }
    }
    
    /**
     * Remove the specified command from this Displayable and forget it
     * if it was one of our soft-key commands.
     */
    public void removeCommand(Command c) {
        // First try to remove the command
        try {
            // Any failure from the platform is printed. The soft-key fields below are still
            // cleared.
            super.removeCommand(c);
        } catch (Exception e) {
            e.printStackTrace();
        }
        
        // Handle our commands
        if (c == this.leftcmd) {
            this.leftcmd = null;
        } else if (c == this.rightcmd) {
            this.rightcmd = null;
        }
    }
    /**
     * Adds the specified command to this Displayable. If that fails, the
     * command is kept as the left or right soft-key command by its type.
     * @param c
     * - the command to be added
     */
    public void addCommand(Command c) {
        // First try to add the command
        try {
            // Any exception from the platform makes the command be kept in a soft-key field
            // instead.
            super.addCommand(c);
        } catch (Exception e) {
            // Handle our commands: back, cancel and exit go on the right
            int type = c.getCommandType();
            // Example: the pause command has type CANCEL, so if adding it failed it would become
            // rightcmd.
            if (type != Command.BACK && type != Command.CANCEL && type != Command.EXIT) {
                this.leftcmd = c;
            } else {
                this.rightcmd = c;
            }
        }
    }
    /**
     * Set the CANVAS CommandListener
     * @param c
     * the CommandListener
     */
    public void setCommandListener(CommandListener c) {
        try {
            super.setCommandListener(c);
        } catch (Exception e) {
            // The listener is kept in this field only when the platform call fails.
            cmdListener = c;
        }
    }
    
    public void commandAction(Command c,Displayable d){
        if (c == pause){
            // Routes the pause command through the key handler as code -7, which calls pauseGame.
            keyPressed(-7);
        }
    }
    
    
    
    /**
     * Releasing a move key stops the movement it started; KEY_NUM1 and KEY_NUM3 also end movement.
     */
    public void keyReleased(int keyCode){
        // Codes -4, -3 and -2 are handled like KEY_NUM6, KEY_NUM4 and KEY_NUM8. The KEY_NUM5 case
        // falls through to default, which only breaks.
        switch(keyCode){
            case -4:
            case KEY_NUM6:
                right_press=false;
                break;
            case -3:
            case KEY_NUM4:
                left_press=false;
                break;
            case -2:
            case KEY_NUM8:
                hide_press=false;
                break;
            case KEY_NUM1:
                left_press=false;                
            break;
            case KEY_NUM3:
                right_press=false;
            break;
            case KEY_NUM5:
                peak=false;
            default:break;
        }
    }    
    protected void keyPressed(int keyCode)
    {
        // KEY_NUM4 and KEY_NUM6 move left and right, KEY_NUM8 hides, and KEY_NUM5 throws.
        switch(keyCode){
             // Code -7 pauses and -6 ends the game. Both only set flags and save, and the game
             // thread does the rest.
             case -7:
                 pauseGame();
                break;
            case -6:
                endGame();
                break;
            case -4:
            case KEY_NUM6:
                right_press=true;
                break;
            case -3:
            case KEY_NUM4:
                left_press=true;
                break;
               
            case -2:
            case KEY_NUM8:
                hide_press=true;
                break;
            case KEY_NUM5:
                // A new throw always restarts from Tinu's position, even while a Baloon is still
                // falling.
                Baloon.setPosition(Tinu.getX(), Tinu.getY());
                throwbaloon = true;
                peak=false;
                break;
        }
        
        }
    /**
     * Timer task that steps one sprite's frames on the Timer thread while the game thread changes
     * the same sprite's frame sequences. It does nothing until setMoving(true), forward() or
     * backward() sets moving.
     */
    private static class SpriteAnimationTask extends TimerTask {
        
        /**
         * Whether the sprite is currently moving.
         */
        private boolean moving;
        
        /**
         * Whether the sprite is currently moving forward.
         */
        private boolean forward;
        
        /**
         * The sprite to animate.
         */
        private Sprite sprite;        
        /**
         * The containing game canvas.
         */
        private final NewGameCanvas owner;
        
        public SpriteAnimationTask(NewGameCanvas owner, Sprite sprite, boolean forward) {
            super();
            this.owner = owner;
            this.moving = false;
            this.forward = true;
            this.sprite = sprite;
            this.forward = forward;
        }
        
        /**
         * run() calls forward() first, which sets forward to true, so each tick while moving calls
         * nextFrame. nextFrame wraps from the last frame of the sequence back to the first.
         */
        public void run() {
            if(!this.moving) {
                return;
            }
            this.forward();
            if(this.forward) {
                this.sprite.nextFrame();
            } else {
                this.sprite.prevFrame();
            }
        }
        
        public void forward() {
            this.forward = true;
            this.moving = true;
        }
        
        public void backward() {
            this.forward = false;
            this.moving = true;
        }
        
        public void setMoving(boolean isMoving) {
            this.moving = isMoving;
        }
        
    }
    
    /**
     * startGame calls this. init_parameters does not reset SCORE, so otherwise the score
     * accumulates across stages.
     */
    public void setscoreZero(){
        SCORE = 0;
    }
    
    /**
     * Draws a non-negative number as one image per digit, right to left, each centred at its own
     * x. Example: 305 at posx 140 draws 5 at x 170, 0 at 160 and 3 at 150. A value of 0 draws
     * nothing, because the loop needs lvlno above 0.
     */
    public void printNumImage(Graphics g, int no, int posx, int posy){
        int lvlno = no;
        String st = String.valueOf(no);
        int digit=lvlno;
        // Offset of the rightmost digit from posx, at 10 px per digit.
        int i = st.length()*10;
        // draw the digits right to left, one image per digit
        while(lvlno>0){
            try{
                // digit holds the remaining number here; only its last digit names the file.
                digit = digit%10;
                lvlimg=Image.createImage("/res/stages/"+digit+".png");
                g.drawImage(lvlimg,(posx+i), posy,Graphics.VCENTER|Graphics.HCENTER);
            }
        catch(IOException ex){ex.printStackTrace();}
            // Moves 10 px left for the next digit and drops the digit just drawn from lvlno.
            i= i-10;
            lvlno = lvlno/10;
            digit = lvlno;
        }
    }

}
