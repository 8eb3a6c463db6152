/*
 * Sorts events by ascending position; positions 40 and 10 give 30, placing the second first.
 */
package garberex.music;

import java.util.Comparator;

class EventOrderComparator implements Comparator<Event>
{
	final MusicTrack track;
	
    EventOrderComparator(MusicTrack musictrack)
    {
        track = musictrack;
    }

    @Override
    public int compare(Event o1, Event o2)
    {
        return o1.position - o2.position;
    }
}
