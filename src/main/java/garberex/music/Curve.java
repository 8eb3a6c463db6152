/*
 * Holds a fixed array of 24 doubles, zeroed at construction.
 */
package garberex.music;

class Curve
{
	double[] values;
	
	public Curve()
	{
		values = new double[24];
	}
}
