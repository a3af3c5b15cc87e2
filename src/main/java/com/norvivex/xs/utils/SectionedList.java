/*
 * Keeps several lists under integer section keys and presents them as one flat sequence, ordered
 * by when each key was first inserted, an order LinkedHashMap preserves. Writers create a section
 * on demand under its key. The flat-position readers walk the sections in order, subtracting each
 * section's size until the position falls inside one. Clearing a single section keeps its key and
 * its place, so a later write refills it in the same spot.
 */
package com.norvivex.xs.utils;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class SectionedList {

    /**
     * Raw lists. Re-putting an existing key does not move it, so first insertion alone fixes the
     * flat order.
     */
    LinkedHashMap<Integer, List> sections = new LinkedHashMap<Integer, List>();

    /**
     * Creates the section even when list is null, so the key claims its place in the order.
     */
    public void addAllToSection(int index, List list) {
        List section = sections.get(index);
        if (null == section) {
            section = new ArrayList();
            sections.put(index, section);
        }

        if (null != list) {
            section.addAll(list);
        }
    }

    /**
     * Clears and refills the existing list object rather than replacing it, so a caller holding
     * the list from getSection sees the new contents.
     */
    public void setSection(int index, List list) {
        List section = sections.get(index);
        if (null == section) {
            section = new ArrayList();
            sections.put(index, section);
        } else {
            section.clear();
        }

        if (null != list) {
            section.addAll(list);
        }
    }

    public void setSingleItem(int index, Object object) {
        List section = sections.get(index);
        if (null == section) {
            section = new ArrayList();
            sections.put(index, section);
        }
        section.clear();
        section.add(object);
    }

    public List getSection(int index) {
        return sections.get(index);
    }

    /**
     * Maps a flat position to its index inside its section. With sections of sizes 3 and 2,
     * position 4 minus 3 gives 1, which is under 2, so it returns 1. An empty section is skipped
     * because any position is greater than -1, and a position past the total returns -1.
     */
    public int getPositionInSection(int position) {
        for (Map.Entry<Integer, List> entry : sections.entrySet()) {
            List list = entry.getValue();
            if (null == list) {
                continue;
            }
            if (position > list.size() - 1) {
                position -= list.size(); // minus current section
            } else {
                return position;
            }
        }
        return -1;
    }

    public void addItem(int index, Object object) {
        List section = sections.get(index);
        if (null == section) {
            section = new ArrayList();
            sections.put(index, section);
        }

        section.add(object);
    }

    /**
     * Uses the same walk as getPositionInSection but returns the element itself, or null past the
     * end.
     */
    public Object getItem(int position) {
        for (Map.Entry<Integer, List> entry : sections.entrySet()) {
            List list = entry.getValue();
            if (null == list) {
                continue;
            }
            if (position > list.size() - 1) {
                position -= list.size(); // minus current section
            } else {
                return list.get(position);
            }
        }
        return null;
    }

    public int getTotalCount() {
        int totalCount = 0;
        for (Map.Entry<Integer, List> entry : sections.entrySet()) {
            List list = entry.getValue();
            if (null == list) {
                continue;
            }
            totalCount += list.size();
        }

        return totalCount;
    }

    /**
     * Delegates to List.add(position, object), which throws when position is outside 0 to size of
     * that section.
     */
    public void insertItem(int index, Object object, int position) {
        List section = sections.get(index);
        if (null == section) {
            section = new ArrayList();
            sections.put(index, section);
        }

        section.add(position, object);
    }

    /**
     * Returns the key of the section holding the flat position, or -1 past the end, which callers
     * cannot tell apart from a section keyed -1.
     */
    public int getSectionKeyAt(int position) {
        for (Map.Entry<Integer, List> entry : sections.entrySet()) {
            List list = entry.getValue();
            if (null == list) {
                continue;
            }
            if (position > list.size() - 1) {
                position -= list.size(); // minus current section
            } else {
                return entry.getKey();
            }
        }
        return -1;
    }

    /**
     * Because object is declared as Object, this calls List.remove(Object) and removes only the
     * first equal element.
     */
    public void removeItem(int index, Object object) {
        List section = sections.get(index);
        if (null != section) {
            section.remove(object);
        }
    }

    /**
     * Keeps the now empty section in the map, unlike clearAll, which drops every key and so resets
     * the order.
     */
    public void clearSection(int index) {
        List section = sections.get(index);
        if (null != section) {
            section.clear();
        }
    }

    public void clearAll() {
        sections.clear();
    }

    /**
     * Empties every section but keeps all keys in their order.
     */
    public void clearItems() {
        for (Map.Entry<Integer, List> entry : sections.entrySet()) {
            List list = entry.getValue();
            if (null == list) {
                continue;
            }
            list.clear();
        }
    }
}
