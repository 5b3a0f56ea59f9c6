/*
 * Reads resource-script files whose lines carry quoted message text after a "Text:" marker, and
 * writes each message as a numbered "key = text" line in a properties file named from the first
 * four characters of the input name and a locale language. main validates the flags through
 * parseArgs and the setters, then calls convertFile for one file or convertDirectory.
 * convertDirectory lists matching names through accept and calls convertFile on each. When the
 * properties file already exists, convertFile rebuilds it through a temporary copy in which this
 * file's block of keys is replaced and the lines around it are kept. Errors print a message and
 * end the process.
 */
package com.lanvebex.enovffadapterpm.tools;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.FilenameFilter;
import java.io.IOException;
import java.util.Locale;

/**
 * RCTool is a Java tool to extract the message text from the message 
 *         string resource file(s) (RC file) and store these messages 
 *         in a properties file.  
 *         It can extract from a single RC file or from a whole directory.
 *         It can also be used to update the Properties file with new
 *         messages, if some messages have been edited or added in an
 *         RC file.
 */
public class RCTool implements FilenameFilter
{
    private java.io.File inputDirName = null;
    private java.io.File fileName = null;
    private java.io.File outputDirName = null;
    private int BUFF_LENGTH = 60 * 1024; /* default buffer size = 60KB */
    /**
     * Suffix shared by accept, which matches names ending in it, and convertFile, which cuts the
     * key prefix from the name just before it.
     */
    private String PATTERN = "msg.rc"; /* file name filter pattern */
    /**
     * Language code taken from the -l flag; when it stays null, convertFile uses the default
     * locale's language in the output name.
     */
    private String language = null;

    public boolean accept(java.io.File dir, String name)
    {
        // Accepts names ending in PATTERN whose fifth character is a digit, e.g. ERRS1msg.rc;
        // convertDirectory passes this object to File.list so that only such names are converted.
        if ( name.endsWith(PATTERN) && (name.charAt(4) >= '0') 
                                     && (name.charAt(4) <= '9') )
        {
            return true;
        }
        return false;
    }


    /* cleanText turns escaped '\n' and '\t' into spaces and removes
     * backslashes and line breaks */
    private String cleanText(String text, int length)
    {
        int index = 0;
        // The two-character escapes are handled before the lone-backslash pass, so a backslash-n
        // becomes one space and a backslash-t two spaces; only then are other backslashes and real
        // CR and LF characters stripped. E.g. a\nb\tc\ becomes "a b  c".
        String newText = new String(text);

        /* check if string has '\n' */
        for (index=newText.indexOf("\\n"); index >= 0; 
           index=newText.indexOf("\\n", index+1))
        {
            newText = newText.substring(0, index) + " " + 
                      newText.substring(index+2);
        }

        /* check if string has '\t' */
        for (index=newText.indexOf("\\t"); index >= 0; 
           index=newText.indexOf("\\t", index+2))
        {
            newText = newText.substring(0, index) + "  " + 
                      newText.substring(index+2);
        }

        /* remove remaining '\' */
        for (index=newText.indexOf("\\"); index >= 0; 
           index=newText.indexOf("\\", index))
        {
            // The index is not advanced because the character that slides into that position may
            // itself be a backslash, so two backslashes in a row are both removed.
            newText = newText.substring(0, index) + 
                      newText.substring(index+1);
        }

        /* remove nasty '\r' and '\n' */
        for (index=newText.indexOf('\r'); index >= 0; 
           index=newText.indexOf('\r', index))
        {
            newText = newText.substring(0, index) + 
                      newText.substring(index+1);
        }
        for (index=newText.indexOf('\n'); index >= 0; 
           index=newText.indexOf('\n', index))
        {
            newText = newText.substring(0, index) + 
                      newText.substring(index+1);
        }
        return newText;
    }

    /* convertDirectory converts every resource file in a directory 
     * to a property file. It filters out file names which do not match the
     * predefined Pattern, eg. msg.rc.  It assumes that the RC file(s)
     * has been formatted with one string resource per line, eg.,
     *     IDS_MSG00101 " host_name : Text: \"Can't open file %s\" Ftag:0\n"
     */
    protected void convertDirectory(java.io.File dirName, java.io.File dirOut)
    {
        int i=0;
        java.io.File curFile = null;

        // File.list calls accept for each entry, so filelist holds only the matching names, in no
        // guaranteed order.
        String filelist[] = dirName.list(this);

        for ( i=0; i<filelist.length; i++)
        {
            curFile = new java.io.File(dirName, filelist[i]);
            convertFile(curFile, dirOut);
        }
    }

    protected void convertFile(java.io.File rcFile, java.io.File dirOut)
    {
        BufferedReader  IniFScan = null;
        BufferedReader  PropIniF = null;
        BufferedWriter  PropOutF = null;
        String bLine;                /* text line buffer */
        String text = null;   /* localized text of current line */
        int msgindex=1;			     /* message index */
        // The key prefix is the part of the name between the fourth character and PATTERN, e.g.
        // ERRS12msg.rc gives "12", so its keys come out as 1201, 1202 and so on.
        String prefix = rcFile.getName().substring(4, 
                                 rcFile.getName().lastIndexOf(PATTERN));
        Locale locale = null;
        String partial_Prop_Out_Filename=null;

        // Only the language code of this locale reaches the output name, so -l fr yields a _fr
        // suffix.
        if(language != null)
          locale = new Locale(language , "us"); /* Get locale specified */
        else 
          locale = Locale.getDefault(); /* Get default locale */

        try 
        {
            IniFScan = new BufferedReader(new FileReader(rcFile));

            // The name is Messages, then the first four characters of the input name in upper
            // case, then _language.properties, e.g. ERRS12msg.rc in English gives
            // MessagesERRS_en.properties. It is placed beside the input when dirOut is null. RC
            // files sharing those four characters write to one properties file, each under its own
            // prefix, so later ones take the merge branch below.
            if (dirOut == null)
               partial_Prop_Out_Filename = new String(rcFile.getParent() +
   		                 java.io.File.separatorChar +
                         "Messages" + 
                         rcFile.getName().substring(0,4).toUpperCase() + 
						 "_" + locale.getLanguage() + ".properties");
            else
               partial_Prop_Out_Filename = new String(dirOut.getPath() +
                         java.io.File.separatorChar +
                         "Messages" + 
                         rcFile.getName().substring(0,4).toUpperCase() + 
						 "_" + locale.getLanguage() + ".properties");
   
            // An existing file is rewritten into name_tmp in four steps: lines before this
            // prefix's block are copied, the old block is skipped, new messages are written, and
            // the remaining old lines follow.
            if ((new java.io.File(partial_Prop_Out_Filename)).exists())     
            {
              int chk_msindex = 1;
              PropIniF = new BufferedReader(new FileReader(
                partial_Prop_Out_Filename));
              PropOutF = new BufferedWriter(new FileWriter(
                partial_Prop_Out_Filename + "_tmp")); /* create temp file */
              /* Copy all preceding messages and then merge */
              bLine=PropIniF.readLine();     /* fetch message */
              if (bLine != null) bLine=bLine.trim();
              // Copies old lines until one holds this prefix's first key ("prefix01 =") or until a
              // line's first character no longer sorts before the prefix string; the line that
              // stops the loop stays in bLine.
              while(bLine!=null && 
                 bLine.indexOf(prefix+((chk_msindex < 10) ? "0" : "") +
                 chk_msindex +" =") < 0 && 
                 bLine.substring(0,1).compareTo(prefix) < 0)
              {
                PropOutF.write(bLine+"\n");
                bLine=PropIniF.readLine();     /* fetch next message */
              }
              
              if ((bLine != null) && 
                 (bLine.indexOf(prefix+((chk_msindex < 10) ? "0" : "") +
                 chk_msindex+" =") >= 0))          /* delete old messages */ 
              {
                // Skips consecutive lines carrying prefix01 =, prefix02 = and so on, so afterwards
                // chk_msindex is one past the last old key dropped and bLine is the first line
                // kept.
                while((bLine!=null) &&
                   (bLine.indexOf(prefix+((chk_msindex < 10) ? "0" : "") +
                   chk_msindex+" =")>=0))
                {
                  bLine = PropIniF.readLine();
                  chk_msindex++;
                }
              }
              System.out.println("Updating "+rcFile+" in ----> "+
                 partial_Prop_Out_Filename);

              text = new String();

              String inBuff = IniFScan.readLine(); 
              int msb_pos=-1;
              /* Read from .rc file and update text in the .properties file */
              /* Convert file(*msg.rc defined by PATTERN) to properties file */
              while(inBuff!=null)
              {
                // Lines without Text: are passed over. A matching line is joined with the lines
                // after it while it ends in a backslash, and that backslash is dropped in this
                // branch.
                if(inBuff.indexOf("Text:")<0)        
                    inBuff = IniFScan.readLine(); 
                else
                {
                    String nextLine;
                    while(inBuff.endsWith("\\") && (nextLine = IniFScan.readLine()) != null) /* join lines if necessary */
                    {
                        inBuff = inBuff.substring(0, inBuff.length()-1).concat(nextLine);
                    }

                    msb_pos = inBuff.indexOf("Text:");

                    if (msb_pos < 0)
                        continue;

                    // For IDS_MSG00101 " host_name : Text: \"Can't open file %s\" Ftag:0\n" the
                    // first quote after Text: is the escaped one. The text taken is therefore
                    // Can't open file %s\ and cleanText drops the trailing backslash.
                    msb_pos = inBuff.indexOf('"', msb_pos);
                    
                    if (msb_pos < 0)
                    {
                        inBuff = IniFScan.readLine();
                        continue;
                    }
                    else
                    {
                        msb_pos++;
                        text= inBuff.substring(msb_pos, 
                            inBuff.indexOf('"', msb_pos));
                    }
                
                    text = cleanText(text, text.length());
                    // Indexes below 10 are zero-padded to two digits, so prefix 12 gives 1201 to
                    // 1209, then 1210; from 100 on the number is written as is, e.g. 12100.
                    PropOutF.write(new String(prefix +((msgindex < 10) ? "0" : "") + 
                                   msgindex + " = " + text + "\n"));
                    msgindex++;
                    inBuff = IniFScan.readLine(); 
                }
              }

              IniFScan.close();
              
              /* Copy any remaining old messages */
              while(bLine!=null &&
                bLine.indexOf(prefix+((chk_msindex<10)? "0" : "")+chk_msindex+" =")<0)
              {
                PropOutF.write(bLine+"\n");
                bLine = PropIniF.readLine();     /* fetch next message */
              } 

              // Both streams are closed before the original is deleted and the temporary file is
              // renamed over it. A failed rename throws an IOException, which the catch below
              // turns into exit status 1.
              PropIniF.close();
              PropOutF.close();
              
              /* delete the message file */
              (new java.io.File(partial_Prop_Out_Filename)).delete(); 
              /* rename the temp file */
              if (!(new java.io.File(partial_Prop_Out_Filename+"_tmp")).renameTo(
                (new java.io.File(partial_Prop_Out_Filename))))
                throw new IOException("Could not replace " + partial_Prop_Out_Filename);
            }
            else
            {
              // With no existing file, messages are written straight into a new properties file,
              // numbered from 01.
              PropOutF = new BufferedWriter(new FileWriter(
                partial_Prop_Out_Filename));
              System.out.println("Converting "+rcFile+" ----> "+
                 partial_Prop_Out_Filename);
                
              text = new String();

              String inBuff = IniFScan.readLine(); 
              int msb_pos=-1;
              /* Convert file(*msg.rc defined by PATTERN) to properties file */
              while(inBuff!=null)
              {
                if(inBuff.indexOf("Text:")<0)        
                    inBuff = IniFScan.readLine(); 
                else
                {
                    String nextLine;
                    while(inBuff.endsWith("\\") && (nextLine = IniFScan.readLine()) != null) /* join lines if necessary */
                    {
                        // Here the trailing backslash stays in the joined line; cleanText removes
                        // any backslash that ends up inside the quoted text.
                        inBuff = inBuff.concat(nextLine);
                    }

                    msb_pos = inBuff.indexOf("Text:");

                    if (msb_pos < 0)
                        continue;

                    msb_pos = inBuff.indexOf('"', msb_pos);
                    
                    if (msb_pos < 0)
                    {
                        inBuff = IniFScan.readLine();
                        continue;
                    }
                    else
                    {
                        msb_pos++;
                        text= inBuff.substring(msb_pos, 
                            inBuff.indexOf('"', msb_pos));
                    }

                    text = cleanText(text, text.length());
                    PropOutF.write(new String(prefix +((msgindex < 10) ? "0" : "") + 
                                   msgindex + " = " + text + "\n"));
                    msgindex++;
                    inBuff = IniFScan.readLine(); 
                }
              }

              IniFScan.close();
              PropOutF.close();
           }
        }
        catch(FileNotFoundException e)
        {
            // FileNotFoundException is caught ahead of IOException because it is the narrower
            // type. Either one ends the whole run with status 1, so in a directory run the
            // remaining files are not converted.
            System.out.println("Could not find the file or directory "+rcFile);
		    System.out.println(e);
		    System.exit(1);
        }
        catch(IOException e)
        {
            System.out.println(e);
            System.exit(1);
        }
        System.out.println("Conversion done successfully for file " +
           rcFile+"\n");
    }

    private boolean parseArgs(String[] args)
    {
        // Each recognised flag consumes the next argument as its value. -d and -f exclude each
        // other, but the check only sees a value that passed its setter's existence test.
        for (int i=0; i<args.length; i++)
        {
            if (args[i].equals("-d"))
            {
                if (getFileName() != null)
                {
                    System.out.println("");
                    System.out.println("ERROR !");
                    System.out.println("Cannot specify input directory and input filename");
                    printUsage();
                    return false;    
                }
                setInputDirectoryName(args[i+1]);
                i++;
            }
            else if (args[i].equals("-f"))
            {
                if (getInputDirectoryName() != null)
                {
                    System.out.println("");
                    System.out.println("ERROR !");
                    System.out.println("Cannot specify input directory and input filename");
                    printUsage();
                    return false; 
                }
                setFileName(args[i+1]);
                i++;
            }
            else if (args[i].equals("-o"))
            {
                setOutputDirectoryName(args[i+1]);
                i++;
            }
            else if (args[i].equals("-l"))
            {
                language = new String(args[i+1]);
                i++;
            }
        }

        // A setter nulls its field when the path is missing or of the wrong kind, so a bad -f or
        // -d path ends up reported here as not specified.
        if ( (getFileName() == null) && (getInputDirectoryName() == null) )
        {
            System.out.println("");
            System.out.println("ERROR !");
            System.out.println("Input filename or directory not specified");
            printUsage();
            return false;
        }    
        return true;
    }

    public static void main(String[] args)
    {
        // Every flag takes a value, so argument counts of 0, 1, 3 and 5 cannot form complete
        // pairs; usage is printed and nothing else happens.
        if ((args.length == 0) || (args.length==1) || (args.length==3) || (args.length==5))
        {
             printUsage();
             return;
        }

        RCTool myMsgProcessor = new RCTool();
        if (  myMsgProcessor.parseArgs(args) == false )
              printUsage();

        // Conversion runs only when a valid -o directory is set; otherwise usage is printed and
        // the process still exits with status 0. A set file takes precedence over a directory.
        if ( myMsgProcessor.getOutputDirectoryName() == null )
              printUsage();
        else if ( myMsgProcessor.getFileName() != null )
              myMsgProcessor.convertFile(myMsgProcessor.getFileName(),
                  myMsgProcessor.getOutputDirectoryName());
        else if ( myMsgProcessor.getInputDirectoryName() != null )
              {
                System.out.println("Converting all files of form *" + 
                   myMsgProcessor.PATTERN + " in directory: " + 
                   myMsgProcessor.getInputDirectoryName());
                System.out.println("");
                myMsgProcessor.convertDirectory(
                    myMsgProcessor.getInputDirectoryName(),
                    myMsgProcessor.getOutputDirectoryName());
              }
        else
              printUsage();

        System.exit(0);
    }

    private static final void printUsage()
    {
        System.out.println("");
        System.out.println("RCTool Usage: ");
        System.out.println("    -d   <Directory Name>   : To convert all files in a directory (*msg.rc)");
        System.out.println("    -f   <File Name>        : To convert a single file");
        System.out.println("    [-o] <Output Directory> : Output Directory name. Default is current directory");
        System.out.println("    [-l] <Language option>  : Locale to be used. Default is US_English");
    }

    private java.io.File getFileName()
    {
        return fileName;
    }

    private java.io.File getInputDirectoryName()
    {
        return inputDirName;
    }

    private java.io.File getOutputDirectoryName()
    {
        return outputDirName;
    }

    private void setFileName(String inName)
    {
        // The path is checked at once: if it is missing or not a regular file, an error is printed
        // and fileName is left null for parseArgs to detect.
        fileName = new java.io.File(inName);
        if ( fileName.exists() == false )
        {
            System.out.println("");
            System.out.println("ERROR !");
            System.out.println("File "+inName+" does not exist.");
            fileName = null;
        }
        else if ( fileName.isFile() == false)
        {
            System.out.println("");
            System.out.println("ERROR !");
            System.out.println(inName+"is not a file.");
            fileName = null;        
        }
    }

    private void setInputDirectoryName(String inDirName)
    {
        // Like setFileName, this leaves the field null when the path is missing or is not a
        // directory.
        inputDirName = new java.io.File(inDirName);
        if ( inputDirName.exists() == false )
        {
            System.out.println("");
            System.out.println("ERROR !");
            System.out.println("Input directory "+inDirName+" does not exist.");
            inputDirName = null;
        }
        else if ( inputDirName.isDirectory() == false)
        {
            System.out.println("");        
            System.out.println("ERROR !");
            System.out.println("Input directory "+inDirName+"is not a directory.");
            inputDirName = null;
        }
    }

    private void setOutputDirectoryName(String outDirName)
    {
        outputDirName = new java.io.File(outDirName);
        if ( outputDirName.exists() == false )
        {
            System.out.println("");
            System.out.println("ERROR !");
            System.out.println("Output directory "+outDirName+" does not exist.");
            outputDirName = null;
        }
        else if ( outputDirName.isDirectory() == false)
        {
            System.out.println("");
            System.out.println("ERROR !");
            System.out.println("Output directory "+outDirName+"is not a directory.");
            outputDirName = null;
        }
    }
}
