// Stand-in of the app's backend: the reviews of a course or an organization (with the rating
// filter), a parent's new review and the parent's own reviews.
package stubserver;

import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.function.Function;
import java.util.stream.Collectors;

/**
 * Reviews live in {@link Store#reviews}, so the course and organization replies (latest review,
 * review count, review images) count the new ones too. Codes: 2 success; 1 a refusal with its
 * message, and for a page: no reviews there (page 0 of an empty filter: the list screen says
 * "还没有这类评价"; a page past the last: "没有更多数据").
 */
final class ReviewApi {
	/** Reviews a page. */
	static final int PAGE = 10;
	/** New reviews carry seconds, so two written in one minute are told apart (the pages compare times). */
	static final DateTimeFormatter SECOND = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");

	private ReviewApi() {
	}

	static void register(Map<String, StubServer.Handler> r) {
		r.put("JsonAction_assessInfo", ReviewApi::assessInfo);
		r.put("JsonAction_organizeAssessInfo", ReviewApi::organizeAssessInfo);
		r.put("JsonAction_addReview", ReviewApi::addReview);
		r.put("JsonAction_showReview", ReviewApi::showReview);
	}

	/** course.courseid, start, optional assess.totalAssess: a page of the course's reviews (CourseAssessEntity). */
	static Reply assessInfo(Params p, Store s) {
		Store.Course c = s.course(p.get("course.courseid"));
		if (c == null) {
			return Reply.fail(1, "课程不存在");
		}
		return page(rated(s.reviewsOfCourse(c), p), p, r -> row(s, r));
	}

	/** organize.organizeid, start, optional assess.totalAssess: the organization's reviews (of itself and its courses). */
	static Reply organizeAssessInfo(Params p, Store s) {
		Store.Org o = s.org(p.get("organize.organizeid"));
		if (o == null) {
			return Reply.fail(1, "机构不存在");
		}
		return page(rated(s.reviewsOfOrg(o), p), p, r -> row(s, r));
	}

	/**
	 * course.courseid or organize.organizeid, parent.userid, assess.totalAssess (优秀/良好/中等),
	 * assess.assessContent: stores the review and answers it as a one-entry CourseAssessEntity list.
	 */
	static Reply addReview(Params p, Store s) {
		Store.Parent pa = s.parent(p.get("parent.userid"));
		if (pa == null) {
			return Reply.fail(1, "请先登录");
		}
		String rating = p.get("assess.totalAssess"), content = p.get("assess.assessContent");
		if (content == null) {
			return Reply.fail(1, "评论内容不能为空");
		}
		if (Store.ratingValue(rating) == 0) {
			return Reply.fail(1, "请选择评价等级");
		}
		Store.Review r = new Store.Review();
		if (p.get("course.courseid") != null) {
			Store.Course c = s.course(p.get("course.courseid"));
			if (c == null) {
				return Reply.fail(1, "课程不存在");
			}
			r.courseid = c.id;
			r.organizeid = c.organizeid;
		} else {
			Store.Org o = s.org(p.get("organize.organizeid"));
			if (o == null) {
				return Reply.fail(1, "机构不存在");
			}
			r.organizeid = o.id;
		}
		r.id = s.nextReviewId();
		r.parentid = pa.id;
		r.time = LocalDateTime.now().format(SECOND);
		r.rating = rating;
		r.content = content;
		s.reviews.add(r);
		return Reply.ok("评论成功", List.of(row(s, r)));
	}

	/** parent.userid, start: a page of the parent's reviews, newest first, with what each is about (MyCommentsList). */
	static Reply showReview(Params p, Store s) {
		Store.Parent pa = s.parent(p.get("parent.userid"));
		if (pa == null) {
			return Reply.fail(1, "用户不存在");
		}
		List<Store.Review> mine = s.reviews.stream().filter(r -> r.parentid == pa.id)
				.sorted(Store.NEWEST).collect(Collectors.toList());
		return page(mine, p, r -> {
			Store.Org o = s.orgs.get(r.organizeid);
			Store.Course c = r.courseid == null ? null : s.courses.get(r.courseid);
			return Reply.obj(
					"type", c != null ? "course" : "organize",
					"courseid", c == null ? null : String.valueOf(c.id),
					"subject", c == null ? null : c.subject,
					"organizeid", String.valueOf(o.id),
					"organizeName", o.name,
					"assess", Reply.obj("totalAssess", r.rating, "assessTime", r.time, "assessContent", r.content),
					"img", Rows.reviewImages(List.of(r)));
		});
	}

	/** Only the reviews of the sent rating, when one is sent. */
	private static List<Store.Review> rated(List<Store.Review> reviews, Params p) {
		String rating = p.get("assess.totalAssess");
		return rating == null ? reviews
				: reviews.stream().filter(r -> rating.equals(r.rating)).collect(Collectors.toList());
	}

	/** A review as CourseAssessEntity.Data. */
	private static Map<String, Object> row(Store s, Store.Review r) {
		Store.Parent author = s.parents.get(r.parentid);
		return Reply.obj(
				"accountId", author == null ? null : author.accountId,
				"assessTime", r.time,
				"totalAssess", r.rating,
				"assessContent", r.content,
				"assessImg", Rows.reviewImages(List.of(r)));
	}

	/** Page "start" (0-based); an empty page is refused with code 1. */
	private static Reply page(List<Store.Review> all, Params p, Function<Store.Review, Object> row) {
		int page = Math.max(p.intOr("start", 0), 0);
		int from = page * PAGE;
		if (from >= all.size()) {
			return Reply.fail(1, page == 0 ? "还没有这类评价" : "没有更多数据了");
		}
		List<Object> out = new ArrayList<>();
		for (int i = from; i < Math.min(all.size(), from + PAGE); i++) {
			out.add(row.apply(all.get(i)));
		}
		return Reply.ok("查询成功", out);
	}
}
