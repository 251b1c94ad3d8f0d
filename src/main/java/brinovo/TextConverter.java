package brinovo;

/**
 * Expands the short codes used in the dictionary files
 * into Turkish letters, verb endings and other common
 * fragments.
 */

class TextConverter{
	public TextConverter(){}
	/**
	 * Each code character becomes a fragment and every other character is copied as it is. For
	 * example, "gel:" becomes "gelmek" and "ba]ka" becomes "başka". An empty input gives an empty
	 * result.
	 */
	public static String convert(String text){
        char ch = ' ';

		StringBuffer sb = new StringBuffer();
		for(int i = 0; i<text.length(); i++){
			ch = text.charAt(i);
			switch(ch){
			case ':':
				sb.append("mek");
				break;
			case '[':
				sb.append("ğ"); 
				break;
			case '/':
				sb.append("ı");
				break;
			case '\\':
				sb.append("İ");
				break;
			case ';':
				sb.append("mak");
				break;
			case ']':
				sb.append("ş");
				break;
			case ',':
				sb.append(", ");
				break;
			case '@':
				sb.append(" geçmiş hali");
				break;
			default:
				sb.append(ch);
				break;
			}
		}
		return sb.toString();
	}
}
