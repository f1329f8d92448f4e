// Stand-in of the app's backend: the course and organization lists with their filters and orders,
// an organization's page data, and the report of a wrong organization entry.
package stubserver;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.function.BiFunction;

/**
 * Course lists (CourseList) take the optional filters area (district), category, time (courses whose
 * next class date is within that many days from today: 1 = today), distance (km from lat/lng;
 * ignored without a place) and search (a keyword in the course's or its organization's name), and
 * start (page), lat, lng. Organization lists (MechanismList) take area, distance, classTab (a
 * category one of its courses has), search (in its name or its courses' names), start, lat, lng.
 * Ties in every order are broken nearest first, then by id.
 */
final class SearchApi {
	private SearchApi() {
	}

	static void register(Map<String, StubServer.Handler> r) {
		// Newest first: ids are given in the order courses and organizations are published.
		courses(r, "JsonAction_queryCourseByParam", (s, pos) -> Comparator.comparingInt((Store.Course c) -> -c.id));
		courses(r, "JsonAction_sortCourseByCollect", (s, pos) -> Comparator.comparingInt((Store.Course c) -> -s.collectCount(c)));
		courses(r, "JsonAction_sortCourseByListen", (s, pos) -> Comparator.comparingInt((Store.Course c) -> -s.listenCount(c)));
		courses(r, "JsonAction_queryCourseOfNear", (s, pos) -> Rows.nearest(s, pos));
		courses(r, "JsonAction_sortCourseBySchoolAssesss", (s, pos) -> byOrgScore(s, o -> o.overall()));
		courses(r, "JsonAction_sortCourseByTeacherAssess", (s, pos) -> byOrgScore(s, o -> o.score("strengthTeacher")));
		courses(r, "JsonAction_sortCourseByCampusEnvironment", (s, pos) -> byOrgScore(s, o -> o.score("campusEnvironment")));

		orgs(r, "JsonAction_sortOrganizeByTime", (s, pos) -> Comparator.comparingInt((Store.Org o) -> -o.id));
		orgs(r, "JsonAction_sortOrganizeByInterest", (s, pos) -> Comparator.comparingInt((Store.Org o) -> -Rows.interest(s, o)));
		orgs(r, "JsonAction_queryOrganizeOfNear", (s, pos) -> Comparator.comparingDouble((Store.Org o) -> pos == null ? 0 : Rows.km(pos, o)));
		orgs(r, "JsonAction_sortOrganizeByOrganizeValuate", (s, pos) -> Comparator.comparingDouble((Store.Org o) -> -o.overall()));
		orgs(r, "JsonAction_sortOrganizeByCampusEnvironment", (s, pos) -> Comparator.comparingDouble((Store.Org o) -> -o.score("campusEnvironment")));
		orgs(r, "JsonAction_sortOrganizeByStrengthTeacher", (s, pos) -> Comparator.comparingDouble((Store.Org o) -> -o.score("strengthTeacher")));

		r.put("JsonAction_allOrganizeInfo", SearchApi::allOrganizeInfo);
		r.put("JsonAction_addWrong", SearchApi::addWrong);
	}

	private static Comparator<Store.Course> byOrgScore(Store s, java.util.function.ToDoubleFunction<Store.Org> score) {
		return Comparator.comparingDouble((Store.Course c) -> -score.applyAsDouble(s.orgOf(c)));
	}

	private static boolean has(String text, String keyword) {
		return text != null && text.toLowerCase(Locale.ROOT).contains(keyword.toLowerCase(Locale.ROOT));
	}

	/** Registers a course list endpoint with its order. */
	private static void courses(Map<String, StubServer.Handler> r, String action,
			BiFunction<Store, double[], Comparator<Store.Course>> order) {
		r.put(action, (p, s) -> {
			double[] pos = Rows.pos(p);
			List<Store.Course> list = filterCourses(p, s, pos);
			list.sort(order.apply(s, pos).thenComparing(Rows.nearest(s, pos)));
			return Rows.page(list, p.intOr("start", 0), Rows.COURSE_PAGE, c -> Rows.course(s, c, pos, false));
		});
	}

	static List<Store.Course> filterCourses(Params p, Store s, double[] pos) {
		String area = p.get("area"), category = p.get("category"), keyword = p.get("search");
		Double distance = p.number("distance");
		Integer days = p.get("time") == null ? null : p.intOr("time", 0);
		LocalDate today = LocalDate.now();
		List<Store.Course> out = new ArrayList<>();
		for (Store.Course c : s.courses.values()) {
			Store.Org o = s.orgOf(c);
			if (area != null && !area.equals(o.area)
					|| category != null && !category.equals(c.category)
					|| days != null && (c.time.isBefore(today) || !c.time.isBefore(today.plusDays(days)))
					|| distance != null && pos != null && Rows.km(pos, o) > distance
					|| keyword != null && !has(c.subject, keyword) && !has(o.name, keyword)) {
				continue;
			}
			out.add(c);
		}
		return out;
	}

	/** Registers an organization list endpoint with its order. */
	private static void orgs(Map<String, StubServer.Handler> r, String action,
			BiFunction<Store, double[], Comparator<Store.Org>> order) {
		r.put(action, (p, s) -> {
			double[] pos = Rows.pos(p);
			String area = p.get("area"), tab = p.get("classTab"), keyword = p.get("search");
			Double distance = p.number("distance");
			List<Store.Org> list = new ArrayList<>();
			for (Store.Org o : s.orgs.values()) {
				if (area != null && !area.equals(o.area)
						|| tab != null && !Rows.categories(s, o).contains(tab)
						|| distance != null && pos != null && Rows.km(pos, o) > distance
						|| keyword != null && !has(o.name, keyword)
								&& s.coursesOf(o).stream().noneMatch(c -> has(c.subject, keyword))) {
					continue;
				}
				list.add(o);
			}
			Comparator<Store.Org> tie = Comparator.comparingDouble((Store.Org o) -> pos == null ? 0 : Rows.km(pos, o))
					.thenComparingInt(o -> o.id);
			list.sort(order.apply(s, pos).thenComparing(tie));
			return Rows.page(list, p.intOr("start", 0), Rows.ORG_PAGE, o -> Rows.org(s, o, pos));
		});
	}

	/**
	 * organize.organizeid, lat, lng: the organization as OrganizationEntity (a one-entry list) with its
	 * courses (with their distance), latest review, review count and review images. An unknown one is
	 * refused with code 1 and an empty list.
	 */
	static Reply allOrganizeInfo(Params p, Store s) {
		String id = p.get("organize.organizeid");
		Store.Org o = s.org(id);
		if (o == null) {
			return Reply.json(1, "机构不存在", List.of());
		}
		double[] pos = Rows.pos(p);
		List<String> tabs = Rows.categories(s, o);
		List<Store.Review> reviews = s.reviewsOfOrg(o);
		List<Object> courses = new ArrayList<>();
		for (Store.Course c : s.coursesOf(o)) {
			courses.add(Rows.course(s, c, pos, false));
		}
		List<String> branchNames = new ArrayList<>();
		for (Store.Branch b : o.branches) {
			branchNames.add(b.name);
		}
		Map<String, Object> d = Reply.obj(
				"organizeid", o.id,
				"organizeName", o.name,
				"organizeAddress", o.address,
				"contactTel", o.tel,
				"organizeImg", o.img,
				"identiOrganize", o.verified ? "已验证" : "未验证",
				"classTab1", tabs.size() > 0 ? tabs.get(0) : null,
				"classTab2", tabs.size() > 1 ? tabs.get(1) : null,
				"classTab3", tabs.size() > 2 ? tabs.get(2) : null,
				"lat", String.valueOf(o.lat),
				"lng", String.valueOf(o.lng),
				"teachQuality", Store.word(o.score("teachQuality")),
				"strengthTeacher", Store.word(o.score("strengthTeacher")),
				"campusEnvironment", Store.word(o.score("campusEnvironment")),
				"trafficEasy", Store.word(o.score("trafficEasy")),
				"schoolArea", o.facts.get("schoolArea"),
				"branch", String.join("、", branchNames),
				"organizeInterest", Rows.interest(s, o),
				"course", courses,
				"assessList", reviews.size());
		d.putAll(Rows.factsAndNewestReview(s, o, reviews));
		return Reply.ok("查询成功", List.of(d));
	}

	/** organize.organizeid and the ticked wrongOrganize.tel / .address / .school: records the report. */
	static Reply addWrong(Params p, Store s) {
		Store.Org o = s.org(p.get("organize.organizeid"));
		if (o == null) {
			return Reply.fail(1, "机构不存在");
		}
		List<String> items = new ArrayList<>();
		for (String k : new String[] {"tel", "address", "school"}) {
			if (p.get("wrongOrganize." + k) != null) {
				items.add(k);
			}
		}
		if (items.isEmpty()) {
			return Reply.fail(1, "请选择报错内容");
		}
		Store.WrongReport w = new Store.WrongReport();
		w.organizeid = o.id;
		w.items = items;
		w.time = Store.now();
		s.wrongReports.add(w);
		StubServer.log("wrong report on organization " + o.id + " (" + o.name + "): " + items);
		return Reply.ok("提交成功", Reply.obj("organizeid", o.id, "items", items));
	}
}
