/*
 * Fields the server leaves out keep Java defaults: a null title and a zero rank.
 */
package com.calroren.marvin.model;

/**
 * One of today's items as the server sends it. Gson fills the fields by name.
 */
public class Task {

  private String title;
  private int rank;

  public String getTitle() {
    return title;
  }

  public int getRank() {
    return rank;
  }
}
