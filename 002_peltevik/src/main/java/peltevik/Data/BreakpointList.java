package peltevik.Data;

import java.util.List;

import peltevik.Control.Play.DebugWrite;

public class BreakpointList extends BasicList implements ReadOnlyList {

    private Opcodes opcodes;

    public BreakpointList(Opcodes opcodes) {
        this.opcodes = opcodes;
    }

    /**
     * Toggles a breakpoint. If line holds an opcode, the first of at most 81 listing lines
     * starting at lineNumb that contains it gives characters 4 to 6, stored as "b " plus those
     * three. An identical existing item removes the breakpoint instead. Without an opcode or a
     * match, nothing changes.
     */
    public void createBreakpoint(String line, int lineNumb, String[] contentMML) {
        String temp = "";
        if (opcodes.containsOpCode(line)) {
            for (int index = lineNumb; index < contentMML.length && index <= lineNumb + 80; index++) {
                if (contentMML[index].contains(line)) {
                    temp = contentMML[index].substring(4, 7);
                    if (!getList().contains(new Item(lineNumb, "b " + temp))) {
                        getList().add(new Item(lineNumb, "b " + temp));
                        return;
                    } else {
                        deleteBreakpoint(lineNumb);
                        return;
                    }
                }
            }
        } else {
            return;
        }
    }

    /**
     * Removes only the first item with that line number.
     */
    public void deleteBreakpoint(int lineNumb) {
        List<Item> elements = getList();
        for (int index = 0; index < elements.size(); index++) {
            if (elements.get(index).getLineNumber() == lineNumb) {
                elements.remove(index);
                break;
            }
        }

    }

    /**
     * Sends each breakpoint as its own command. A null writer does nothing.
     */
    public void writeToDebug(DebugWrite debugWrite) {
        if (debugWrite != null) {
            for (Item toWrite : getList()) {
                String content = toWrite.getContent();
                debugWrite.write(content);
            }
        }
    }
}
