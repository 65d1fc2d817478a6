package peltevik.Data;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileReader;
import java.io.IOException;
import java.io.InputStreamReader;

/**
 * Holds two parallel tables of at most 150 entries each, loaded once from opcodesOnly.txt and
 * opcodes.txt under jarPath/ide. Entry i of allOpcodes names the opcode whose specification is
 * entry i of opcodesSpecifications, so both files must list opcodes in the same order.
 */
public class Opcodes {
    
    // all opcodes with specifications of what they do
    private String[] opcodesSpecifications = new String[150];
    
    // index in this string array corresponds to index of opcode in opcodeSpecifications
    private String[] allOpcodes = new String[150];
    
    // constructor to open and read all files
    public Opcodes(String jarPath){
        
        // Only IOException is caught. A file with more than 150 lines or blocks throws
        // ArrayIndexOutOfBoundsException out of the constructor instead.
        try{
            
            // reader for opcodes data file with only opcodes
            FileReader frOpsOnly = new FileReader(jarPath + "/ide/opcodesOnly.txt");

            // reader for opcodes and specifications data file
            File fileDir = new File(jarPath + "/ide/opcodes.txt");
            // The specifications file is decoded as UTF-8. The FileReader above uses the platform
            // default charset for the opcode list.
            InputStreamReader fr = new InputStreamReader(new FileInputStream(fileDir), "UTF-8");

            BufferedReader br = new BufferedReader(fr);
            BufferedReader brOpsOnly = new BufferedReader(frOpsOnly);

            String nextLineOps;

            // read opcodes data file into allOpcodes array
            nextLineOps = brOpsOnly.readLine();

            // After the loop, index equals the number of opcode lines read. Later slots stay null,
            // and every lookup below skips or never matches them.
            int index = 0;

            while (nextLineOps != null) {

                allOpcodes[index] = nextLineOps;
                nextLineOps = brOpsOnly.readLine();
                index++;
            }

            // Blocks are separated by a line that is exactly "#". Each kept line gets "\n"
            // appended, and the separator itself is not stored. Example: lines "A", "B", "#", "C"
            // give entries "A\nB\n" and "C\n".
            String tmp = "";
            int count = 0;
            String nextLine = br.readLine();

            // A final block without a closing "#" is still stored. Two "#" lines in a row store an
            // empty string, which shifts every later entry by one.
            while (nextLine != null) {
                
                // read each line in FileReader until dediciated separator sign "#" occurs
                while (!nextLine.equals("#")){

                    tmp += nextLine + "\n";
                    nextLine = br.readLine();

                    // This break is required because the loop test would call equals on null at
                    // end of file.
                    if (nextLine == null) {

                        break;
                    }
                }

                // store collected description in opcodesSpecifications indicated by number in count
                opcodesSpecifications[count] = tmp;

                tmp = "";
                // This reads past the "#" separator, or reads null again after end of file, which
                // ends the outer loop.
                nextLine = br.readLine();
                count++;
            }
            br.close();
            brOpsOnly.close();
        }

        catch (IOException e){
            
            // On failure the object is still built. Tables stay partly filled, so lookups can
            // return null or -1.
            System.out.println(e.getMessage());
        }   
    }

    // return specification of line to display in specification area in IDE
    public String returnOpCodeSpec(int offset) {

        // The offset is not range-checked. Outside 0..149 it throws, and a slot with no loaded
        // block returns null.
        return opcodesSpecifications[offset];
    }

    // get opcode found in CodeArea, return the token starting at it up to the next tab or " "
    public String getOpcode(String line, String opcode){

        String result = "";
        int index = line.indexOf(opcode);

        // operation and all chars after it
        String substringAtOpcode = line.substring(index);

        // split substring at tab to only check what follows after opcode
        String[] splitted = substringAtOpcode.split("\t");

        // only need first element of that returned collection
        splitted = splitted[0].split(" ");

        // always at least opcode at first indexOf
        if (splitted.length >= 1){

            result = splitted[0];
        }

        return result;
    }

    // check if code contains an opcode and if it does return the specification of that opcode
    public String checkIt(String line){

        String result = "";

        int index;

        // returns index of existing opcode, -1 if none found
        if ((index = containsOpCodeIndex(line)) >= 0) {

            // returns the token starting at the opcode, up to the next tab or " "
            String completeCode = getOpcode(line, allOpcodes[index]);
            
            // calls offsetOpcode(String) -> return index of correct opcode with that name
            int realIndex = offsetOpcode(completeCode);

            if (realIndex >= 0){

                // opcode exist
                // return specification of that opcode
                result = opcodesSpecifications[realIndex]; // return description of this opcode
            }
        }
        
        return result;
    }
    
    // check if String given matches opcode in file collection
    // if it does return index of the opcode, if not existing in the collection return -1
    public int offsetOpcode(String opcode){
        
        int result = -1;

        // drop the last character if the opcode still contains a space
        if (opcode.contains(" ")){
        
            opcode = opcode.substring(0, opcode.length() -1);
        }

        // The first exact, case-sensitive match wins. Null slots never equal a non-null opcode.
        for (int index = 0; index < allOpcodes.length; index++) {

            if (opcode.equals(allOpcodes[index])) {

                result = index;
                break;
            }
        }
        
        return result;
    }
    
    // return index of opcode found in line if it contains one
    // else return -1
    public int containsOpCodeIndex(String line){
        
        int result = -1;
        
        // Matching is by substring anywhere in the line, including labels and comments. The result
        // is the first hit in file order, not the longest name.
        for (int index = 0; index < allOpcodes.length; index++){

            if (allOpcodes[index] != null && line.contains(allOpcodes[index])){

                result = index;
                break;
            }
        }
        
        return result;
    }

    // check if the line contains any known opcode and is not a PREFIX line
    public boolean containsOpCode(String line){

        boolean result = false;
       
        for (int index = 0; index < allOpcodes.length; index++){

            // Unlike containsOpCodeIndex, any line containing "PREFIX" is reported as having no
            // opcode.
            if (allOpcodes[index] != null && line.contains(allOpcodes[index]) && !line.contains("PREFIX")){

                result = true;
                break;
            }
        }
        
        return result;
    }
    
    // map an opcode name to its fixed index, -1 if unknown
    public int opCode(String code) {

        int result = -1;

        if (code.equals("TRAP")) {

            result = 0;

        } else if (code.equals("FCMP")) {

            result = 1;

        } else if (code.equals("FLOT")) {

            result = 2;

        } else if (code.equals("FMUL")) {

            result = 3;

        } else if (code.equals("FCMPE")) {

            result = 4;

        } else if (code.equals("MUL")) {

            result = 5;

        } else if (code.equals("ADD")) {

            result = 6;

        } else if (code.equals("2ADDU")) {

            result = 7;

        } else if (code.equals("CMP")) {

            result = 8;

        } else if (code.equals("SL")) {

            result = 9;

        } else if (code.equals("BN")) {

            result = 10;

        } else if (code.equals("BNN")) {

            result = 11;

        } else if (code.equals("PBN")) {

            result = 12;

        } else if (code.equals("PBNN")) {

            result = 13;

        } else if (code.equals("CSN")) {

            result = 14;

        } else if (code.equals("CSNN")) {

            result = 15;

        } else if (code.equals("ZSN")) {

            result = 16;

        } else if (code.equals("ZSNN")) {

            result = 17;

        } else if (code.equals("LDB")) {

            result = 18;

        } else if (code.equals("FCMP")) {

            result = 19;

        } else if (code.equals("LDT")) {

            result = 19;

        } else if (code.equals("LDSF")) {

            result = 20;

        } else if (code.equals("LDVTS")) {

            result = 21;

        } else if (code.equals("STB")) {

            result = 22;

        } else if (code.equals("STT")) {

            result = 23;

        } else if (code.equals("STSF")) {

            result = 24;

        } else if (code.equals("SYNCD")) {

            result = 25;

        } else if (code.equals("OR")) {

            result = 26;

        } else if (code.equals("AND")) {

            result = 27;

        } else if (code.equals("BDIF")) {

            result = 28;

        } else if (code.equals("MUX")) {

            result = 29;

        } else if (code.equals("SETH")) {

            result = 30;

        } else if (code.equals("SETMH")) {

            result = 31;

        } else if (code.equals("ORH")) {

            result = 32;

        } else if (code.equals("ORMH")) {

            result = 33;

        } else if (code.equals("JMP")) {

            result = 34;

        } else if (code.equals("POP")) {

            result = 35;

        } else if (code.equals("RESUME")) {

            result = 36;

        } else if (code.equals("FUN")) {

            result = 37;

        } else if (code.equals("FEQL")) {

            result = 38;

        } else if (code.equals("FLOTU")) {

            result = 39;

        } else if (code.equals("FUNE")) {

            result = 40;

        } else if (code.equals("FEQLE")) {

            result = 41;

        } else if (code.equals("MULU")) {

            result = 42;

        } else if (code.equals("ADDU")) {

            result = 43;

        } else if (code.equals("4ADDU")) {

            result = 44;

        } else if (code.equals("CMPU")) {

            result = 45;

        } else if (code.equals("SLU")) {

            result = 46;

        } else if (code.equals("BZ")) {

            result = 47;

        } else if (code.equals("BNZ")) {

            result = 48;

        } else if (code.equals("PBZ")) {

            result = 49;

        } else if (code.equals("PBNZ")) {

            result = 50;

        } else if (code.equals("CSZ")) {

            result = 51;

        } else if (code.equals("CSNZ")) {

            result = 52;

        } else if (code.equals("ZSZ")) {

            result = 53;

        } else if (code.equals("ZSNZ")) {

            result = 54;

        } else if (code.equals("LDBU")) {

            result = 55;

        } else if (code.equals("LDTU")) {

            result = 56;

        } else if (code.equals("LDHT")) {

            result = 57;

        } else if (code.equals("PRELD")) {

            result = 58;

        } else if (code.equals("STBU")) {

            result = 59;

        } else if (code.equals("STTU")) {

            result = 60;

        } else if (code.equals("STHT")) {

            result = 61;

        } else if (code.equals("PREST")) {

            result = 62;

        } else if (code.equals("ORN")) {

            result = 63;

        } else if (code.equals("ANDN")) {

            result = 64;

        } else if (code.equals("WDIF")) {

            result = 65;

        } else if (code.equals("SADD")) {

            result = 66;

        } else if (code.equals("SETML")) {

            result = 67;

        } else if (code.equals("SETL")) {

            result = 68;

        } else if (code.equals("ORML")) {

            result = 69;

        } else if (code.equals("ORL")) {

            result = 70;

        } else if (code.equals("PUSHJ")) {

            result = 71;

        } else if (code.equals("SAVE")) {

            result = 72;

        } else if (code.equals("FADD")) {

            result = 73;

        } else if (code.equals("FIX")) {

            result = 74;

        } else if (code.equals("SFLOT")) {

            result = 75;

        } else if (code.equals("FDIV")) {

            result = 76;

        } else if (code.equals("FSQRT")) {

            result = 77;

        } else if (code.equals("DIV")) {

            result = 78;

        } else if (code.equals("SUB")) {

            result = 79;

        } else if (code.equals("8ADDU")) {

            result = 80;

        } else if (code.equals("NEG")) {

            result = 81;

        } else if (code.equals("SR")) {

            result = 82;

        } else if (code.equals("BP")) {

            result = 83;

        } else if (code.equals("BNP")) {

            result = 84;

        } else if (code.equals("PBP")) {

            result = 85;

        } else if (code.equals("PBNP")) {

            result = 86;

        } else if (code.equals("CSP")) {

            result = 87;

        } else if (code.equals("CSNP")) {

            result = 88;

        } else if (code.equals("ZSP")) {

            result = 89;

        } else if (code.equals("ZSNP")) {

            result = 90;


        } else if (code.equals("LDW")) {

            result = 91;

        } else if (code.equals("LDO")) {

            result = 92;

        } else if (code.equals("CSWAP")) {

            result = 93;

        } else if (code.equals("PREGO")) {

            result = 94;

        } else if (code.equals("STW")) {

            result = 95;

        } else if (code.equals("STO")) {

            result = 96;

        } else if (code.equals("STCO")) {

            result = 97;

        } else if (code.equals("SYNCID")) {

            result = 98;

        } else if (code.equals("NOR")) {

            result = 99;

        } else if (code.equals("NAND")) {

            result = 100;

        } else if (code.equals("TDIF")) {

            result = 101;

        } else if (code.equals("MOR")) {

            result = 102;

        } else if (code.equals("INCH")) {

            result = 103;

        } else if (code.equals("INCMH")) {

            result = 104;

        } else if (code.equals("ANDNH")) {

            result = 105;

        } else if (code.equals("ANDNMH")) {

            result = 106;

        } else if (code.equals("GETA")) {

            result = 107;

        } else if (code.equals("SYNC")) {

            result = 108;

        } else if (code.equals("SWYM")) {

            result = 109;

        } else if (code.equals("FSUB")) {

            result = 110;

        } else if (code.equals("FIXU")) {

            result = 111;

        } else if (code.equals("SFLOTU")) {

            result = 112;

        } else if (code.equals("FREM")) {

            result = 113;

        } else if (code.equals("FINT")) {

            result = 114;

        } else if (code.equals("DIVU")) {

            result = 115;

        } else if (code.equals("SUBU")) {

            result = 116;

        } else if (code.equals("16ADDU")) {

            result = 117;

        } else if (code.equals("NEGU")) {

            result = 118;

        } else if (code.equals("SRU")) {

            result = 119;

        } else if (code.equals("BOD")) {

            result = 120;

        } else if (code.equals("BEV")) {

            result = 121;

        } else if (code.equals("PBOD")) {

            result = 122;

        } else if (code.equals("PBEV")) {

            result = 123;

        } else if (code.equals("CSOD")) {

            result = 124;

        } else if (code.equals("CSEV")) {

            result = 125;

        } else if (code.equals("ZSOD")) {

            result = 126;

        } else if (code.equals("ZSEV")) {

            result = 127;

        } else if (code.equals("LDWU")) {

            result = 128;

        } else if (code.equals("LDOU")) {

            result = 129;

        } else if (code.equals("LDUNC")) {

            result = 130;

        } else if (code.equals("GO")) {

            result = 131;

        } else if (code.equals("STWU")) {

            result = 132;

        } else if (code.equals("STOU")) {

            result = 133;

        } else if (code.equals("STUNC")) {

            result = 134;

        } else if (code.equals("XOR")) {

            result = 135;

        } else if (code.equals("NXOR")) {

            result = 136;

        } else if (code.equals("ODIF")) {

            result = 137;

        } else if (code.equals("MXOR")) {

            result = 138;

        } else if (code.equals("INCML")) {

            result = 139;

        } else if (code.equals("INCL")) {

            result = 140;

        } else if (code.equals("ANDNML")) {

            result = 141;

        } else if (code.equals("ANDNL")) {

            result = 142;

        } else if (code.equals("PUT")) {

            result = 143;

        } else if (code.equals("GET")) {

            result = 144;

        } else if (code.equals("TRIP")) {

            result = 145;
        }

        return result;
    }
}
