/*
 * Null-or-empty checks for strings, builders, arrays, collections and maps, each of which answers
 * true for null.
 */
package com.calvora.sdk.context.util;

import java.util.Collection;
import java.util.Map;
import java.util.Set;

public class EmptyUtil {
	  
	  /**
	   * 判空
	   * @param string
	   * @return
	   */
	  public static boolean isEmpty(String string){
		  // The string is trimmed first, so a string of only spaces such as "   " counts as empty.
		  return !(string !=null && string.trim().length()>0) ;
	  }
	  /**
	   * 判空
	   * @param character
	   * @return
	   */
	  public static boolean isBlank(Character character){
		  // True for null or for any character that Character.isWhitespace accepts, for example a
		  // tab.
		  return (character ==null ||Character.isWhitespace(character.charValue()));
	  }
	  /**
	   * 判空
	   * @param string
	   * @return
	   */
	  public static boolean isEmpty(StringBuilder string){
		  // There is no trim here, so a builder holding a single space is not empty.
		  return !(string !=null && string.length()>0) ;
	  }
	  /**
	   * 判空
	   * @param string
	   * @return
	   */
	  public static boolean isEmpty(StringBuffer string){
		  return !(string !=null && string.length()>0) ;
	  }
	  /**
	   * 判空
	   * @param object
	   * @return
	   */
	  public static boolean isNull(Object object){
		  return object==null;
	  }
	 
	  /**
	   * 判空
	   * @param objects
	   * @return
	   */
	  public static boolean isEmpty(Object[] objects){
		  return !(objects !=null && objects.length>0) ;
	  }
	  /**
	   * 判空
	   * @param collection
	   * @return
	   */
	  public static boolean isEmpty(Collection<?> collection){
		  return collection == null || collection.isEmpty()  ;
	  }
	  /**
	   * 判空
	   * @param set
	   * @return
	   */
	  public static boolean isEmpty(Set<?> set){
		  // Overload resolution picks this method whenever the argument's static type is Set. Its
		  // answer matches the Collection overload.
		  return   set== null ||  set.isEmpty() ;
	  }
	  /**
	   * 判空
	   * @param map
	   * @return
	   */
	  public static boolean isEmpty(Map<?, ?> map){
		  return map == null || map.isEmpty(); 
	  }

	 
}
