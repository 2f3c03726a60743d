package com.example.list_view_sample;

/**
 * An entry of the DatabaseHandler's store. The app only creates it: entries are read and written
 * through DatabaseHandler by key.
 */
public class Contact {
}
