package main;

import support.FileDataManager;

public class test {
public static void main(String[] args) throws Exception
{
String t = FileDataManager.subTime("18:45:39", " 18:45:33");
System.out.println(t);
System.out.println(FileDataManager.getMinute(t));

}

}
