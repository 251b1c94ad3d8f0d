/*
 * Runs an English-Turkish dictionary. startApp shows the splash, whose command calls showTextBox,
 * and the Ara command there puts up a SearchingCanvas whose paint calls showResult. showResult
 * lowercases the typed word, gets its meaning from lookup and shows it, or hints, in an alert that
 * returns to the text box. lookup first calls bucketPrefix, which picks one of five resource files
 * and leaves a character offset in the shared offset field; lookup then skips to that point and
 * scans prefix-compressed entries in sorted order.
 */
package brinovo;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

import javax.microedition.lcdui.Alert;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.TextBox;
import javax.microedition.lcdui.TextField;
import javax.microedition.midlet.MIDlet;

/**
 * An English-Turkish dictionary MIDlet.
 */

public class dictionary extends MIDlet implements CommandListener{
  
 // CommandListener
    public void commandAction(Command c, Displayable d){ 
        //Check which command has been pressed by user.
        if(c == exitCommand){
            destroyApp(false);
            notifyDestroyed();
        }
        else if(c == searchCommand){
            // That canvas's paint draws the searching message and then calls showResult, so the
            // file scan runs inside the paint.
            display.setCurrent(new SearchingCanvas(display, 5, this));
        }
        else if(c == aboutCommand){
            alert = new Alert("DictionariES Hakkında...");
            alert.setString(
                "Copyright (c) 2003 Örnek Ltd. İstanbul Türkiye\n"+
                "Tüm hakları saklıdır.\n\n"+
                "Kemal ARSLAN\nSelin KOÇ\nBurak ŞAHİN\n"+
                "Tarafından geliştirilmiştir.");
            alert.setTimeout(Alert.FOREVER);
            // The about alert stays until dismissed, then the display goes back to the text box.
            display.setCurrent(alert, textBox);
        }

	}

    //Shared objects needed in every case
    private Command exitCommand; 
    public Display display;
    private Command searchCommand;
    private Command aboutCommand;
    private SplashCanvas splash;
    /**
     * Set by bucketPrefix and consumed by lookup, which counts it down while skipping; it only
     * holds a usable value between those two calls.
     */
    int offset = 0;

    TextBox textBox = null;
    Alert alert = null;

    //Constructor
    public dictionary(){
        //Create the display, the splash screen and the commands
        display = Display.getDisplay(this);
        splash = new SplashCanvas(this); 
        exitCommand = new Command("Çıkış", Command.SCREEN, 4);
        searchCommand = new Command("Ara", Command.SCREEN, 2);
		aboutCommand = new Command("Hakkında", Command.HELP, 3); 
    }

    //Show the splash screen
    protected void startApp(){
        display.setCurrent(splash);
    }

    /**
     * Lookup the word in the dictionary resource files.
     * Returns "" if the word is not found.
     */
    public String lookup(String key){
		// Must run first: it returns the file name and sets offset, e.g. 'dog' gives corridor and
		// 7855.
		String bucket = bucketPrefix(key);

		InputStream is = this.getClass().getResourceAsStream("res/"+bucket+".txt");
		InputStreamReader reader = new InputStreamReader(is);

		boolean result_found_flag = false;
		String result = null;
		// Skipping goes in blocks of at most 3500 chars: offset 7855 skips 3500, 3500, then 855.
		int block = 3500;
		StringBuffer word_buffer = new StringBuffer();
		StringBuffer result_buffer = new StringBuffer();

		try{
			int ch = ' ';

			// jump to the section of the file, then to its first entry
			if(offset > 0){
				while(offset > block){
					reader.skip(block);
					offset -= block;
				}
				if(offset > 0)
					reader.skip(offset);

				// The skip lands mid-section, so chars are dropped up to the next '#', which
				// starts a full word.
				while((ch = reader.read()) != '#'){
				}
			}
			
			mainloop:
			while((ch = reader.read()) != -1){

				// A space ends the headword; its meaning follows up to the char with code 182.
				if(ch == ' '){//end of the word, its meaning follows
					// Equal headword: collect the meaning and stop scanning.
					if(word_buffer.toString().compareTo(key) == 0){
						result_found_flag = true;
						result_buffer = new StringBuffer();

						feed_result:
						while((ch = reader.read()) != 182)
							result_buffer.append((char)ch);
						break mainloop;
					}
					else if(word_buffer.toString().compareTo(key) > 0){
						// Entries are sorted, so once the headword passes the key no later entry
						// can match.
						break mainloop;
					}
					else{
						// Smaller headword: discard its meaning and go on to the next entry.
						skip_result:
						while((ch = reader.read()) != 182){
						}
					}
				}
				else if(ch > 64 && ch < 91){ //uppercase letter replaces the last two letters
					// E.g. 'abandon' then 'S' gives 'abands'.
					word_buffer.delete(word_buffer.length()-2, word_buffer.length());
					word_buffer.append((char)('a'+(ch-'A')));
				}
				else if(ch > 47 && ch < 58){ //drop that many letters from the end of the previous word
					int next_ch;
					if(((next_ch = reader.read()) > 47 && next_ch < 58)){
						// Two digits give a two-digit count: '1' then '2' drops 12 chars and
						// appends nothing.
						word_buffer.delete((word_buffer.length() - ((ch-'0')*10 - '0'+ next_ch)), word_buffer.length());
					}
					else{
						// One digit then a letter: '3' then 'x' turns 'abandon' into 'abanx'.
						word_buffer.delete((word_buffer.length() - (ch-'0')) , word_buffer.length());
						word_buffer.append((char)next_ch);
					}
				}
				else if(ch == '#'){
					word_buffer = new StringBuffer();
					// The char right after '#' is taken as the first letter without the code
					// checks, starting a fresh headword.
					word_buffer.append((char)reader.read());
				}
				else word_buffer.append((char)ch);
			}
			reader.close();
		}
		catch(IOException io){
			io.printStackTrace();
		}
		// Short codes are expanded even when nothing matched, but the flag then replaces the text
		// with an empty string.
		result = TextConverter.convert(result_buffer.toString());
		if(!result_found_flag) result = "";
		return result;
	}

	public void pauseApp(){
	}
  
	public void destroyApp(boolean unconditional){
	}

    public void showTextBox(){
		// Built anew on each call, taking up to 255 chars of any input.
		textBox = new TextBox("www.sozluk.example", null, 255, TextField.ANY );
		textBox .addCommand(exitCommand);
		textBox .addCommand(searchCommand);
		textBox .addCommand(aboutCommand);
		
		alert = new Alert(" ", " ", null, null);
		
		alert.setTimeout(Alert.FOREVER);

		display.setCurrent(textBox);
		textBox.setCommandListener(this);
	}

    public void exitApp(){
			destroyApp(true);
			notifyDestroyed();
	}
	protected void showResult(){
		// Reads the text box created by showTextBox; the search command that leads here is only
		// attached to that box.
		String in = textBox.getString();
		String word, msg;
        in = in.trim();

		alert.setTitle("DictionariES E>T");

		word = in.toLowerCase();
        msg = lookup(word);

		// An empty result from lookup means no entry; hints are appended for plural, verb-form,
		// multiword and suffixed input.
		if(msg == ""){
			msg = "'"+word+"'" +" Sözlükte bulunamadı.";
			if(word.endsWith("s")){
				msg += "\n\nAradığınız sözcük çoğulsa, tekil halini bulmayı deneyin."+
                       "\nÖrnek: 'Cats' yerine 'Cat' sözcüğünü aratın.";
			}
			if(word.endsWith("ed") || word.endsWith("ing")){
				msg += "\n\nAradığınız sözcük bir fiilse, geniş zaman kipinde aramayı deneyin." +
					   "\nÖrnek: 'Used' veya 'Using' yerine, 'Use' sözcüğünü aratın.";
			}
			if(word.indexOf(" ") != -1){
				msg += "\nAradığınız kelimeler bir deyim olabilir."+
					   "\nDeyimler bu sözlüğün içeriğine dahil değildir";
			}
			if(word.endsWith("ly") || word.endsWith("er") || word.endsWith("tion")||
					word.endsWith("er")|| word.endsWith("ment")|| word.endsWith("less")||
					word.endsWith("tive")){
				msg += "\nAradığınız kelimenin kök halini bulmayı deneyin."+
					   "\nÖrn:'useless' veya 'user' yerine 'use'";
			}
		}
		msg = word.toUpperCase() +":\n" + msg;
        alert.setString(msg);
        display.setCurrent(alert, textBox);
	}

    /**
     * Picks the resource file holding the key and sets offset
     * to the start of the section of that file the key falls in.
     */
    private String bucketPrefix(String key){
		// First words of the five files, ascending; a key is filed under the last one that is not
		// after it.
		String bucket_prefixes[] = {"abandon", "corridor", "habit", "oak", "sin"};
		String prefix = "*";
		int last = bucket_prefixes.length - 1;

		// first words of the sections of each file, in descending order
		String section_starts[][] = {
			{"claim", "cab", "babies", "apricot", "ahead", "advice", "admiral", "abdomen"},
			{"gain", "fabric", "extend", "enthusiasm", "end", "embodiment", "each", "discuss", "dad"},
			{"new", "neither", "native", "nail", "murder", "mix", "many", "macaroni", "lab", "keen", "jack", "iris",
			 "invade", "image", "ice", "hew"},
			{"sable", "reprieve", "reorganize", "reconcile", "rabbit", "queue", "qualification", "proof", "parrot",
			 "pagan", "pace"},
			{"zap", "yacht", "wadding", "vacancy", "union", "unhappy", "uncork", "uncertain", "udder", "trap",
			 "table", "soprano"}};

		int sin_offsets[] = {
			18074, 17743, 15073, 13474, 12118, 11954, 11409, 11319, 11189, 10223, 6763, 2211 };
		int corridor_offsets[] = {
			17441, 13236, 13019, 10393, 9723, 9007, 7855, 5339, 1658};
		int oak_offsets[] = {
			15266, 13171, 12985, 11564, 10190, 10055, 9865, 8982, 4138, 3582, 3392 };
        int habit_offsets[] = {
            17315, 17102, 16628, 16409, 16123, 14977, 12950, 11928, 8387, 7949, 7371, 7125, 6812, 3973, 3656, 2255 };
        int abandon_offsets[] = {
            14598, 10933, 6801, 4498, 2519, 2067, 1765, 49 };

		// character offsets of those sections, file by file
		int offsets[][] = {abandon_offsets, corridor_offsets, habit_offsets, oak_offsets, sin_offsets};

		int i = 0;
		// -1 marks that no section has been found yet.
		offset = -1;
		int j = 0;
		// Stops at the first file whose successor's first word is after the key; keys before
		// 'abandon' also land in the first file.
		for(; i<last; i++)
			if(key.compareTo(bucket_prefixes[i+1]) < 0){
				prefix = bucket_prefixes[i];
				break;
			}
		// No break happened, so the key is at or after 'sin' and goes to the last file.
		if(prefix.compareTo("*") == 0){
			prefix = bucket_prefixes[last];
			i = last;
		}
		// Section starts are scanned from the largest down, so the first one not after the key is
		// its section.
		for(; j<section_starts[i].length;j++)
			if(key.compareTo(section_starts[i][j])>=0){
				offset = offsets[i][j];
				break;
			}
		// A key before the file's first listed section reads from the start of the file.
		if(offset == -1) offset = 0;
		return prefix;
	}
}
