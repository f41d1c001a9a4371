package com.jalvolio.util;

import com.jalvolio.app.gateway.GatewayProperties;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

import javax.servlet.http.Cookie;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

/**
 * <p><b>Title:</b> Utility class for setting and getting cookies.</p>
 * <p>This simple utility, checks to see if a browser locale was sent with each request and compares it to 
 * each supported locale. If it finds a match it will set the locale for the user and set the cookie with the 
 * language, If it does not find a match, the default locale language is set.</p>
 */
public class CookieUtil {
  public static final String LANGUAGE = "language";
  
  /**
   * Order matters: index 0 is the fallback locale in processLanguage.
   */
  public static String[] LOCALE_CODES = new String[] {"en_US", "es_ES", "it_IT", "fr_FR", "de_DE", "pt_BR", "ja_JP",
      "zh_CN", "zh_TW", "ko_KR"};
  
  /**
   * Worked out once when the class loads; null when no domain can be found in the URL.
   */
  public static final String DOMAIN = getDomain();
  
  /**
   * Returns the domain of the server .com, .org, .net strips out the port or folder structure. 
   * The domain is used as a suite wide cookie.
   * @return String
   */
  public static String getDomain() {
    String ssmWebURL = GatewayProperties.SSM_WEB_URL;
    String domain = null;
    int dot = ssmWebURL.indexOf(".");  // This finds the first occurrence after the string starts
    if (dot >= 0) {
      // Find the endpoint of the domain name..
      int posColon = ssmWebURL.indexOf(":", dot);
      int posSlash = ssmWebURL.indexOf("/", dot);
      if (posColon     >  -1) // port delimiter
        domain = ssmWebURL.substring(dot, posColon); 
      else if (posSlash > -1) // folder delimiter
        domain = ssmWebURL.substring(dot, posSlash);
    }
    return domain;
  }


  /**
   * Returns the index of the localeCodes locale if a match is found.
   * @param lang String
   * @param localeCodes String[]
   * @return int 
   */
  private static int getLangIdx(String lang, String[] localeCodes) {
	// Three passes, first hit wins. Exact match, then lang starting with a code, then the first
	// code starting with lang's first two characters. "zh_HK" fails the first two and "zh" matches
	// zh_CN, index 7. Null, no match, or a one-character lang that fails both earlier passes gives
	// -1.
	int langIdx = -1;
	if(lang != null){
		boolean found = false;
			for (int i = 0; i < localeCodes.length; ++i) {
				if (localeCodes[i].equals(lang)) {
					langIdx = i;
					found = true;
					break;
				}
			}

			if (!found) {
				// Before checking the first 2 characters of the language, first check if the language starts with any of the localeCodes.

				for (int i = 0; i < localeCodes.length; ++i) {
					if (lang.startsWith(localeCodes[i])) {
						langIdx = i;
						found = true;
						break;
					}
				}

				if (!found && (lang.length() >= 2)) {
					lang = lang.substring(0, 2);
					for (int i = 0; i < localeCodes.length; ++i) {
						if (localeCodes[i].startsWith(lang)) {
							langIdx = i;
							break;
						}
					}
				}
			}
	}
    
    return langIdx;
  }

  /**
   * Check if the locale requested is supported, if not check and set a cookie with the default locale.
   * @param request HttpServletRequest
   * @param response HttpServletResponse
   * @return String - language requested
   */
  public static String processLanguage(HttpServletRequest request, HttpServletResponse response) {
    return processLanguage(request, response, null);
  }
  
  /**
   * Check if the locale requested is supported, if not check and set a cookie with the default locale.
   * @param request HttpServletRequest
   * @param response HttpServletResponse
   * @param localeCodes String[]
   * @return String - language requested
   */
  public static String processLanguage(HttpServletRequest request, HttpServletResponse response, String[] localeCodes) {
    
    // A null or empty list falls back to LOCALE_CODES.
    if (localeCodes == null || localeCodes.length == 0) {
      localeCodes = LOCALE_CODES;
    }
    
    String lang = request.getParameter(LANGUAGE);
    // The request parameter wins over the cookie; the cookie is read only when the parameter is
    // missing or unsupported.
    int langIdx = getLangIdx(lang, localeCodes);
    // if the language from the request isn't supported, check if there is a language cookie.
    if (langIdx == -1) {
      // check if the language is set in a cookie from a previous request
      Cookie c = getCookieByName(LANGUAGE, request.getCookies());
      if (c != null) {
      	lang = c.getValue();
      	langIdx = getLangIdx(lang, localeCodes);
      } 
    }
    
    // get the user's language or use the default locale.
    if (langIdx == -1) {
      langIdx = 0;
    }
    lang = localeCodes[langIdx];
    
    // Set the language cookie to be the language used for the request. 
    addCookie(response, LANGUAGE, lang, request.getContextPath() + "/");
    return lang;
  }
  
  
  /**
   * Returns the cookie with the name cookieName or a null if not found.
   * @param cookieName
   * @param cookies
   * @return Cookie
   */
  public static Cookie getCookieByName(String cookieName, Cookie[] cookies) {
    Cookie result = null;
    if (cookies != null) { 
      for (Cookie c : cookies) {
        if (c.getName().equals(cookieName)) {
          result = c;
          break;
        }
      }
    }
    return result;
  }

  /**
   * Adds a cookie to the response. Such that it is available to all pages and path specific so the user can switch between 
   * suites or deployments that have different context paths.
   * 
   * @param response HttpServletResponse
   * @param name  String
   * @param value String
   */
  public static void addSuiteWideCookie(HttpServletResponse response, String name, String value) {
    Cookie cookie = new Cookie(name, value);
    cookie.setPath("/");
    if (DOMAIN != null) {
      cookie.setDomain(DOMAIN);
    }
    cookie.setHttpOnly(true);
    response.addCookie(cookie);
  }
  
  /**
   * Removes a cookie from the response. Such that it is available to all pages.
   * @param response HttpServletResponse
   * @param cookie Cookie
   */
  public static void removeSuiteWideCookie(HttpServletResponse response, Cookie cookie) {
    // The browser clears a cookie only when path and domain match the ones it was set with; max
    // age 0 asks it to delete the cookie.
    Cookie clone = new Cookie(cookie.getName(), "");
    // The cookie path needs to be the same path when created.
    clone.setPath("/");
    if (DOMAIN != null) {
      clone.setDomain(DOMAIN);
    }
    clone.setHttpOnly(true);
    clone.setMaxAge(0);
    response.addCookie(clone);
  }

  /**
   * Null or empty gives "/melnenix"; a missing leading slash is added, so "app" becomes "/app".
   */
  public static String getValidatedPath(String path) {
	  if (StringUtil.isEmptyString(path)) {
		   return "/melnenix";
	  } else if (!path.startsWith("/")) {
		  return "/" + path;
	  } else {
		  return path;
	  }
  }
  
  /**
   * Adds a cookie to the response. Such that it is available to all pages and path specific so the user can switch between
   * suites or deployments that have different context paths.
   *
   * @param response HttpServletResponse
   * @param name     String
   * @param value    String
   * @param path     String
   */
  public static void addCookie(HttpServletResponse response, String name, String value, String path) {
    Cookie cookie = new Cookie(name, value);
    // The cookie path needs to be the same path when created.
    cookie.setPath(getValidatedPath(path));
    cookie.setHttpOnly(true);
    response.addCookie(cookie);
  }

  /**
   * Removes a cookie from the response.
   * 
   * @param response HttpServletResponse
   * @param cookie Cookie
   * @param path String
   */
  public static void removeCookie(HttpServletResponse response, Cookie cookie, String path) {
    Cookie clone = new Cookie(cookie.getName(), "");
    // The cookie path needs to be the same path when created.
    clone.setPath(getValidatedPath(path));
    clone.setHttpOnly(true);
    clone.setMaxAge(0);
    response.addCookie(clone);
  }

  private static String encode(String string) {
    try {
      // UTF-8 is always supported by the JVM, so the checked exception is only wrapped, not
      // handled.
      return URLEncoder.encode(string, "UTF-8");
    } catch (UnsupportedEncodingException e) {
      throw new RuntimeException(e);
    }
  }

  /**
   * The input is not encoded; only the name and value are. appendQueryParam("/a?x=1", "n", "a b")
   * gives "/a?x=1&n=a+b".
   */
  public static String appendQueryParam(String input, String paramName, String paramValue) {
    StringBuilder output = new StringBuilder(input);
    output.append(input.contains("?") ? "&" : "?");
    output.append(encode(paramName));
    output.append("=");
    output.append(encode(paramValue));
    return output.toString();
  }

}
