/*
 * Selector is a serializable, getter-only cell address made of names, filled from XML such as a
 * copy element. The subgrid link nests one selector in another, so an address can reach into the
 * grid held by a cell.
 */
package me.zenromex.umovmegrid.model;

import java.io.Serializable;

/**
 * Picks a cell by grid, row and column names; a missing name means the current one. A subgrid
 * selector's row and column then pick a cell inside the grid held by that cell.
 */
public class Selector implements Serializable {

	private static final long serialVersionUID = 1L;

	private String grid;
	private String row;
	private String column;
	private Selector subgrid;

	public String getGrid() {
		return grid;
	}

	public String getRow() {
		return row;
	}

	public String getColumn() {
		return column;
	}

	public Selector getSubgrid() {
		return subgrid;
	}
}
