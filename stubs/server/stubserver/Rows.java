// Stand-in of the app's backend: the JSON shapes its lists share (read by the app's model classes
// CourseList.Course, MechanismList.Mechanism and the AssessImg lists), distances and paging.
package stubserver;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.function.Function;

final class Rows {
	/** Courses a page (the course screens load more when a page is full at 10). */
	static final int COURSE_PAGE = 10;
	/** Organizations a page (Column_OrganizationContentActivity's pagesize). */
	static final int ORG_PAGE = 20;

	private Rows() {
	}

	/** The place sent as lat/lng, or null when either is missing. */
	static double[] pos(Params p) {
		Double lat = p.number("lat"), lng = p.number("lng");
		return lat == null || lng == null ? null : new double[] {lat, lng};
	}

	/** Distance from the sent place to the organization in km, or null without a place. */
	static Double km(double[] pos, Store.Org o) {
		return pos == null ? null : Store.km(pos[0], pos[1], o.lat, o.lng);
	}

	/** As the lists show it after "<": e.g. "4.6km". */
	static String distText(Double km) {
		return km == null ? null : String.format(Locale.ROOT, "%.1fkm", Math.max(km, 0.1));
	}

	/** Nearest first (by the course's organization), then by id; by id alone without a place. */
	static Comparator<Store.Course> nearest(Store s, double[] pos) {
		Comparator<Store.Course> byId = Comparator.comparingInt(c -> c.id);
		if (pos == null) {
			return byId;
		}
		return Comparator.comparingDouble((Store.Course c) -> km(pos, s.orgOf(c))).thenComparing(byId);
	}

	static List<Map<String, Object>> carousel(Store.Course c) {
		List<Map<String, Object>> list = new ArrayList<>();
		for (int i = 0; i < c.images.size(); i++) {
			list.add(Reply.obj("carouselid", c.id * 10 + i, "name", c.images.get(i)));
		}
		return list;
	}

	/**
	 * A course as CourseList.Course. For the lists drawn by ItemContentAdapter (yesNo false) a flag
	 * is sent only when it is "是", since that adapter shows a badge for any non-null flag; the lists
	 * drawn by NewItemContentAdapter (yesNo true) get "是"/"否" as that adapter compares them.
	 */
	static Map<String, Object> course(Store s, Store.Course c, double[] pos, boolean yesNo) {
		Store.Org o = s.orgOf(c);
		return Reply.obj(
				"courseid", String.valueOf(c.id),
				"subject", c.subject,
				"subtitle", c.subtitle,
				"category", c.category,
				"area", o.area,
				"adress", o.address,
				"time", c.time.format(Store.DAY),
				"distance", distText(km(pos, o)),
				"assess", s.courseRating(c),
				"interest", String.valueOf(s.collectCount(c)),
				"collectCourse", String.valueOf(s.collectCount(c)),
				"listenCourse", String.valueOf(s.listenCount(c)),
				"orderCourse", String.valueOf(s.orderCount(c)),
				"top", c.top ? "1" : "0",
				"identiOrganize", o.verified ? "已验证" : "未验证",
				"dayRefund", flag(c.dayRefund, yesNo),
				"proportionalRefund", flag(c.proportionalRefund, yesNo),
				"freeAuditionb", flag(c.freeAudition, yesNo),
				"voucherDo", flag(c.voucherDo, yesNo),
				"carousel", carousel(c));
	}

	private static String flag(String v, boolean yesNo) {
		boolean yes = "是".equals(v);
		return yesNo ? (yes ? "是" : "否") : (yes ? "是" : null);
	}

	/** The organization's course categories, in course order, each once. */
	static List<String> categories(Store s, Store.Org o) {
		Set<String> set = new LinkedHashSet<>();
		for (Store.Course c : s.coursesOf(o)) {
			set.add(c.category);
		}
		return new ArrayList<>(set);
	}

	/** How many parents follow the organization ("N人关注"): the collects of its courses. */
	static int interest(Store s, Store.Org o) {
		return s.coursesOf(o).stream().mapToInt(s::collectCount).sum();
	}

	/** An organization as MechanismList.Mechanism. */
	static Map<String, Object> org(Store s, Store.Org o, double[] pos) {
		List<String> tabs = categories(s, o);
		return Reply.obj(
				"organizeid", String.valueOf(o.id),
				"organizeName", o.name,
				"area", o.area,
				"organizeAddress", o.address,
				"organizeImg", o.img,
				"distance", distText(km(pos, o)),
				"organizeInterest", String.valueOf(interest(s, o)),
				"organizeValuate", Store.word(o.overall()),
				"identiOrganize", o.verified ? "已验证" : "未验证",
				"classTab1", tabs.size() > 0 ? tabs.get(0) : null,
				"classTab2", tabs.size() > 1 ? tabs.get(1) : null,
				"classTab3", tabs.size() > 2 ? tabs.get(2) : null);
	}

	/**
	 * The organization's founding facts and the newest of these reviews (its author's number, time,
	 * rating, text) with all their images, as the course and organization pages read them.
	 */
	static Map<String, Object> factsAndNewestReview(Store s, Store.Org o, List<Store.Review> reviews) {
		Store.Review last = reviews.isEmpty() ? null : reviews.get(0);
		Store.Parent author = last == null ? null : s.parents.get(last.parentid);
		return Reply.obj(
				"foundTime", o.facts.get("foundTime"),
				"teacherNum", o.facts.get("teacherNum"),
				"teachAge", o.facts.get("teachAge"),
				"qualifications", o.facts.get("qualifications"),
				"studentNum", o.facts.get("studentNum"),
				"facilities", o.facts.get("facilities"),
				"sanitary", o.facts.get("sanitary"),
				"accountId", author == null ? null : author.accountId,
				"assessTime", last == null ? null : last.time,
				"assessContent", last == null ? null : last.content,
				"totalAssess", last == null ? null : last.rating,
				"assessImg", reviewImages(reviews));
	}

	/** The images of these reviews as AssessImg lists ({imgString, imgid}), in review order. */
	static List<Map<String, Object>> reviewImages(List<Store.Review> reviews) {
		List<Map<String, Object>> list = new ArrayList<>();
		for (Store.Review r : reviews) {
			for (int i = 0; i < r.images.size(); i++) {
				list.add(Reply.obj("imgString", r.images.get(i), "imgid", r.id * 10 + i));
			}
		}
		return list;
	}

	/**
	 * Page {@code page} (0-based) of the list. A page past the last one is refused with code 1, which
	 * the list screens read as "no more"; page 0 of an empty list is an empty success.
	 */
	static <T> Reply page(List<T> all, int page, int size, Function<T, Object> row) {
		int from = Math.max(page, 0) * size;
		if (from >= all.size() && page > 0) {
			return Reply.fail(1, "没有更多数据了");
		}
		List<Object> out = new ArrayList<>();
		for (int i = from; i < Math.min(all.size(), from + size); i++) {
			out.add(row.apply(all.get(i)));
		}
		return Reply.ok(out.isEmpty() ? "没有找到相关内容" : "查询成功", out);
	}

	static String esc(String s) {
		if (s == null) {
			return "";
		}
		return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
	}

	/** A plain HTML page. Image paths are root-relative, so they reach the image address. */
	static String htmlPage(String title, String body) {
		return "<!DOCTYPE html>\n<html><head><meta charset=\"utf-8\">"
				+ "<meta name=\"viewport\" content=\"width=device-width, initial-scale=1\">"
				+ "<title>" + esc(title) + "</title>"
				+ "<style>body{font-family:sans-serif;margin:12px;color:#333}img{max-width:100%;margin:4px 0}"
				+ "h2{color:#e94b3c}td{padding:2px 8px 2px 0;vertical-align:top}</style></head>\n<body>\n"
				+ body + "\n</body></html>\n";
	}
}
